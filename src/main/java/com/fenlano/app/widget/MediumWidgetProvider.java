/*
 * Home-screen widget provider; all behavior comes from BaseWidgetProvider.
 */
package com.fenlano.app.widget;

import widget.BaseWidgetProvider;

public final class MediumWidgetProvider extends BaseWidgetProvider {
}
