package device;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import android.app.Activity;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class Device {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Device.class).wasSuccessful() ? 0 : 1);
    }
    @Test
    public void run() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("started " + a + " stdin: " + new java.util.Scanner(System.in).nextLine());
    }
}
