/*
 * Builds one message row whose title and line come from string resource ids, so the mapper must be
 * in mode 0.
 */
package app.inapp;

import com.fenlano.app.data.model.InAppMessage;

public abstract class RowFactory {
    public static final InAppMessage.Row createRow(ResourceMapper resourceMapper, String icon, int titleRes, int lineRes) {
        return new InAppMessage.Row(icon, (String) resourceMapper.invoke(titleRes), (String) resourceMapper.invoke(lineRes));
    }
}
