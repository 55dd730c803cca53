// Stand-in for the Android device that hosts the app: starts the replacement server (stubs/server/backend),
// lets Robolectric create MainApplication and the manifest's launcher activity, follows the activities the app
// starts, and prints the texts of the visible views of each screen as it comes up.
// Usage: java host.AppHost [phone password]  (a phone and password are saved as the signed-in account first)
package host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renteria.renter.MainApplication;
import com.renteria.renter.entity.profile.Credentials;
import com.renteria.renter.util.AppUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import backend.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    public static void main(String[] args) {
        System.setProperty("host.account", String.join(" ", args)); // the sandbox loads this class anew
        FakeServer.start();
        System.exit(JUnitCore.runClasses(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String[] account = System.getProperty("host.account", "").split(" ");
        if (account.length == 2) {
            MainApplication.saveAccount(new Credentials(account[0], account[1]));
            AppUtils.isGuideRequired(); // a device with a saved account has been through the first-run guide
        }
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Follows at most five screens and waits up to about five seconds (100 idle steps of 50
        // ms) on each for the next start; a device has no such limits.
        for (int screens = 0; intent != null && intent.getComponent() != null && screens < 5; screens++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
