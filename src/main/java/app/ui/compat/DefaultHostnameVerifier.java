/*
 * Single shared instance of a ConscryptHostnameVerifier implementation, exposed through INSTANCE.
 */
package app.ui.compat;

import org.conscrypt.ConscryptHostnameVerifier;

public final class DefaultHostnameVerifier implements ConscryptHostnameVerifier {
    public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();
}
