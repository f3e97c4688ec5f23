/*
 * Asks the activity to rebuild its options menu through `invalidateOptionsMenu`.
 */
package com.draneren.block.resource.mcpe;

import android.app.Activity;

class MenuHelper {

    static void refreshOptionsMenu(Activity activity) {
        activity.invalidateOptionsMenu();
    }

}
