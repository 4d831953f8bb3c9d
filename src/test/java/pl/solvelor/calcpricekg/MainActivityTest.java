/*
 * Runs MainActivity end to end under Robolectric: before each test a fresh activity goes through
 * its whole start-up, and the tests then act on real views, the save dialog and the database.
 * Robolectric runs tasks posted to the main looper, such as fragment transactions and showing a
 * dialog, only when idle() drains them. So the helpers call idle() after any action that posts
 * work. savedRows reads the database through MySavedDB rather than the list view, so its checks
 * see what was actually stored.
 */
package pl.solvelor.calcpricekg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import pl.solvelor.calcpricekg.activity.MainActivity;
import pl.solvelor.calcpricekg.fragment.TabCalculatorFragment;
import pl.solvelor.calcpricekg.fragment.TabSavedFragment;
import pl.solvelor.calcpricekg.my.db.MySavedDB;

/** The app's jobs, run through MainActivity, its tabs and saved.db as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void start() {
        // setup() drives the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.pager);
        // Idling lets the pager commit its fragments, so their views exist before the tests look
        // them up.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fillForm(String quantity, String price) {
        ((EditText) activity.findViewById(R.id.editTextQuantity)).setText(quantity);
        ((EditText) activity.findViewById(R.id.editTextPrice)).setText(price);
    }

    private String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private AlertDialog openSaveDialog() {
        activity.findViewById(R.id.buttonSaveToList).performClick();
        idle();
        // The save button must show the dialog under the tag "dialog". Its AlertDialog exists only
        // after the idle above has run the show transaction.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        return (AlertDialog) dialog.getDialog();
    }

    private void save(String name) {
        AlertDialog dialog = openSaveDialog();
        ((EditText) dialog.findViewById(R.id.editTextCalculationLabel)).setText(name);
        // Pressing the positive button passes the name to the target fragment. The idle afterwards
        // lets any posted work from that save finish before the checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private List<Map<String, String>> savedRows() {
        return new MySavedDB(activity).getAllSaved();
    }

    @Test
    public void opensOnCalculatorTabWithSavedTabBeside() {
        assertEquals(0, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Saved", pager.getAdapter().getPageTitle(1));
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof TabCalculatorFragment);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof TabSavedFragment);
        // On first display the unit group is mass and both fields are empty, so the price per
        // reads 0.00.
        assertEquals("Price per kg", text(R.id.textViewUnitGroup));
        assertEquals("0.00", text(R.id.textViewPricePer));
    }

    @Test
    public void showsPricePerUnitGroup() {
        ((Spinner) activity.findViewById(R.id.spinnerUnit)).setSelection(3);
        fillForm("250", "3");
        assertEquals("Price per l", text(R.id.textViewUnitGroup));
        // 12.00 = 3 / 0.25 l means position 3 reads 250 as millilitres.
        assertEquals("12.00", text(R.id.textViewPricePer));
    }

    @Test
    public void emptyFieldCountsAsZeroAndFocusEmptiesIt() {
        fillForm("500", "5");
        assertEquals("10.00", text(R.id.textViewPricePer));
        // Focusing the price field empties it. The empty field then counts as 0, so the price per
        // falls to 0.00.
        activity.findViewById(R.id.editTextPrice).requestFocus();
        assertEquals("", text(R.id.editTextPrice));
        assertEquals("0.00", text(R.id.textViewPricePer));
    }

    @Test
    public void dialogSavesNamedCalculationAndCancelSavesNothing() {
        fillForm("500", "5");
        save("Apples");
        assertEquals("Calculation added: Apples", ShadowToast.getTextOfLatestToast());
        assertEquals(1, savedRows().size());
        assertEquals("Apples", savedRows().get(0).get("name"));

        // Cancel must leave the single row from the first save untouched.
        openSaveDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, savedRows().size());
    }

    @Test
    public void savedTabListsSavedCalculation() {
        fillForm("500", "5");
        save("Apples");
        // Moving to the Saved tab and idling lets that page create its view and load the list.
        pager.setCurrentItem(1);
        idle();

        ListView list = activity.findViewById(R.id.listViewSavedCalculation);
        assertEquals(1, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("Apples", text(item, R.id.textViewItemName));
        assertEquals("5.00", text(item, R.id.textViewItemPrice));
        // Grams keep Java's one-decimal float text (500.0), while the money fields use two
        // decimals. 5 / 0.5 kg gives 10.00.
        assertEquals("500.0 g", text(item, R.id.textViewItemQuantityAndUnit));
        assertEquals("Price per kg", text(item, R.id.textViewItemPricePerLabel));
        assertEquals("10.00", text(item, R.id.textViewItemPricePerValue));

        // A pager that opens on the Saved tab marks it visible before its view exists.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(1);
        // The rest of the lifecycle runs after the Saved page is already selected. The new
        // activity shares the database holding the row saved above, so a count of 1 shows that the
        // list loaded once its view existed.
        controller.start().resume().visible();
        idle();
        assertEquals(1, ((ListView) controller.get().findViewById(R.id.listViewSavedCalculation)).getAdapter().getCount());
    }

    @Test
    public void clearButtonEmptiesList() {
        // The form is left empty, so the save still goes through with a zero quantity and price.
        save("Apples");
        pager.setCurrentItem(1);
        idle();
        // No idle follows the click, so the adapter, the database and the toast must all be
        // updated within the click itself.
        activity.findViewById(R.id.buttonClearList).performClick();

        assertEquals(0, ((ListView) activity.findViewById(R.id.listViewSavedCalculation)).getAdapter().getCount());
        assertEquals(0, savedRows().size());
        assertEquals("List cleared", ShadowToast.getTextOfLatestToast());
    }
}
