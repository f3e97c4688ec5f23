package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in that opens appcompat's package-private ActionMenuPresenter to ToolbarWidgetWrapper,
 * which hands it to Toolbar.setMenu.
 */
public class ToolbarMenuPresenter extends ActionMenuPresenter {
    public ToolbarMenuPresenter(Context context) {
        super(context);
    }
}
