/*
 * Opens MainActivity once under Robolectric and prints its first screen as plain lines: the title,
 * each pager tab, the quantity and price fields with their hints and current text, the selected
 * unit followed by every spinner entry, the price-per label and value, and the save button's
 * label. It asserts nothing, so it passes whenever the activity starts and those views are found.
 */
package pl.solvelor.calcpricekg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.solvelor.calcpricekg.activity.MainActivity;

/**
 * The app's start under Robolectric, its host: `mvn -B -q test -Dtest=StartApp` opens MainActivity
 * and prints what its screen shows. Surefire's default includes leave this class out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the pager's fragment transactions; without it, the calculator views looked
        // up below would not yet exist.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.pager);
        System.out.println("Title: " + activity.getTitle());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("Tab " + i + ": " + pager.getAdapter().getPageTitle(i));
        }
        EditText quantity = activity.findViewById(R.id.editTextQuantity);
        EditText price = activity.findViewById(R.id.editTextPrice);
        Spinner unit = activity.findViewById(R.id.spinnerUnit);
        StringBuilder units = new StringBuilder();
        // Each spinner entry gets a leading space, so the unit line reads "of" followed by the
        // entries separated by spaces.
        for (int i = 0; i < unit.getCount(); i++) {
            units.append(' ').append(unit.getItemAtPosition(i));
        }
        // The brackets make empty field text visible as [].
        System.out.println(quantity.getHint() + ": [" + quantity.getText() + "]");
        System.out.println("Unit: [" + unit.getSelectedItem() + "] of" + units);
        System.out.println(price.getHint() + ": [" + price.getText() + "]");
        System.out.println(((TextView) activity.findViewById(R.id.textViewUnitGroup)).getText() + ": "
                + ((TextView) activity.findViewById(R.id.textViewPricePer)).getText());
        System.out.println("Button: " + ((TextView) activity.findViewById(R.id.buttonSaveToList)).getText());
    }
}
