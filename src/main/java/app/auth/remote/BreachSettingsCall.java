/*
 * Builds a breach settings request from the stored user name and password plus one flag, and
 * returns the API call without running it. $r8$classId decides which of the two flag positions
 * holds the value; the other position is null.
 */
package app.auth.remote;

import com.fenlano.app.data.model.request.BreachRequestModel;

import app.network.api.ApiService;

import app.analytics2.AppPreferences;

public final class BreachSettingsCall implements q5.l_2 {
    public final int $r8$classId;
    public final boolean $value;
    public final BreachController this$0;

    public BreachSettingsCall(BreachController breachController, boolean z, int i) {
        this.$r8$classId = i;
        this.this$0 = breachController;
        this.$value = z;
    }

    // Variant 0 sets the fourth settings flag, the other variant the third one.
    @Override
    public final Object g(Object obj) {
        int i = this.$r8$classId;
        BreachRequestModel body = (BreachRequestModel) obj;
        switch (i) {
            case 0:
                BreachController breachController = this.this$0;
                ApiService it = breachController.api;
                Boolean valueOf = Boolean.valueOf(this.$value);
                AppPreferences appPreferences = breachController.prefs;
                String userName = appPreferences.getUserName();
                String userPassword = appPreferences.getUserPassword();
                // Credentials are read from prefs on every call, so a change to them takes effect
                // on the next request; the value goes in the fourth argument and null in the
                // third.
                M4.h_2<Y5.P_2<A5.L_2>> breachSettings = it.breachSettings(BreachRequestModel.settings(userName, userPassword, null, valueOf));
                r5.i_2.d("breachSettings(...)", breachSettings);
                return breachSettings;
            default:
                BreachController breachController2 = this.this$0;
                ApiService it2 = breachController2.api;
                boolean z = this.$value;
                Boolean valueOf2 = Boolean.valueOf(z);
                AppPreferences appPreferences2 = breachController2.prefs;
                String userName2 = appPreferences2.getUserName();
                String userPassword2 = appPreferences2.getUserPassword();
                // Here the value goes in the third argument and the fourth stays null.
                M4.h_2<Y5.P_2<A5.L_2>> breachSettings2 = it2.breachSettings(BreachRequestModel.settings(userName2, userPassword2, valueOf2, null));
                r5.i_2.d("breachSettings(...)", breachSettings2);
                return breachSettings2;
        }
    }
}
