/*
 * Calculator tab that computes a price per unit group from a quantity, a unit and a price.
 * onCreateView gets the shared CalculatorPer from the application object and fills the unit
 * spinner from it. It then recomputes the result on every edit of either field and on every unit
 * selection. The save button opens a dialog targeted at this fragment. When that dialog returns
 * RESULT_OK, onActivityResult stores the current form values under the label the dialog returned.
 */
package pl.solvelor.calcpricekg.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import pl.solvelor.calcpricekg.R;
import pl.solvelor.calcpricekg.my.app.MyApplication;
import pl.solvelor.calcpricekg.my.lib.CalculatorPer;

public class TabCalculatorFragment extends ExtendedFragment {

    private Button buttonSaveToList;

    private Spinner spinnerUnit;
    private EditText editTextQuantity;
    private EditText editTextPrice;
    private TextView textViewUnitGroup;
    private TextView textViewPricePer;

    /**
     * Stays null until onCreateView copies the unit names from calculatorPer; the spinner adapter
     * is built on this array.
     */
    private String[] units = null;

    /**
     * Obtained from the application object, the same accessor TabSavedFragment uses to read the
     * saved list.
     */
    private CalculatorPer calculatorPer;

    private View view;
    private Context context;

    /**
     * Incremented on each showDialog call, written under "level" on save and restored in onCreate;
     * nothing else in this class reads it.
     */
    private int stackLevel = 0;
    /**
     * Serves both as the showDialog type and as the request code given to setTargetFragment, which
     * onActivityResult matches.
     */
    public static final int DIALOG_FRAGMENT = 1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the tab becomes visible before its view exists, getActivity() or getView() can be
        // null; the resulting exception is caught and printed.
        if (isVisibleToUser) {
            try {
                // Hide the soft keyboard:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            } catch (Exception e) {
                System.out.println("InputMethodManager = " + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tab_calculator, container, false);
        // The application context is kept, and MyApplication is obtained through the same call, so
        // this cast requires the manifest's application class to be MyApplication.
        context = getActivity().getApplicationContext();

        MyApplication myApplication = (MyApplication) getActivity().getApplicationContext();
        calculatorPer = myApplication.getCalculatorPer();

        // Report the screen view.
        Tracker mTracker = GoogleAnalytics.getInstance(context).newTracker("UA-XXXXXXXX-X");
        mTracker.setScreenName("Calculator");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Must run before the spinner adapter is created below, since that adapter takes this
        // array.
        units = calculatorPer.getUnits();

        textViewUnitGroup = (TextView) view.findViewById(R.id.textViewUnitGroup);
        textViewPricePer = (TextView) view.findViewById(R.id.textViewPricePer);

        buttonSaveToList = (Button) view.findViewById(R.id.buttonSaveToList);
        buttonSaveToList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any exception from showDialog is swallowed, so a failed click simply shows no
                // dialog.
                try {
                    showDialog(DIALOG_FRAGMENT);
                } catch (Exception e) {

                }
            }
        });

        spinnerUnit = (Spinner) view.findViewById(R.id.spinnerUnit);
        ArrayAdapter<String> adapterUnits = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, units);
        spinnerUnit.setAdapter(adapterUnits);

        editTextQuantity = (EditText) view.findViewById(R.id.editTextQuantity);
        editTextPrice = (EditText) view.findViewById(R.id.editTextPrice);

        editTextQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    // Clearing the field also fires the text watcher registered below, so the
                    // result is recomputed with quantity 0 as soon as the field gains focus.
                    editTextQuantity.setText(null);
                }
            }
        });

        editTextPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    editTextPrice.setText(null);
                }
            }
        });

        // One watcher is shared by both fields, so each keystroke in either field triggers a full
        // recomputation from the form.
        TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculatePricePer();
            }
        };
        editTextQuantity.addTextChangedListener(textWatcher);
        editTextPrice.addTextChangedListener(textWatcher);
        // Changing the unit changes both the group label and the conversion, so selection also
        // recomputes.
        spinnerUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                calculatePricePer();
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return view;
    }

    /**
     * The form is read into a map and the values are cast back out by key. Calculation is
     * delegated to calculatorPer, and the result is shown with two decimals beside the group name
     * for the unit.
     */
    private void calculatePricePer() {
        Map<String, Object> mapValuesFromForm = getValuesFromForm();
        Float quantityValue = (Float)mapValuesFromForm.get("quantity");
        String unitName = (String)mapValuesFromForm.get("unit");
        Float priceValue = (Float)mapValuesFromForm.get("price");

        Float pricePer = calculatorPer.calculatePricePer(quantityValue, unitName, priceValue);
        String unitGroupName = this.calculatorPer.getUnitGroupName(unitName);
        String pricePerString = String.format(Locale.US, "%.2f", pricePer);

        textViewUnitGroup.setText(unitGroupName);
        textViewPricePer.setText(pricePerString);
    }

    /**
     * Returns quantity and price as Float and the unit as String, under the keys "quantity",
     * "price" and "unit". An empty or unparsable field becomes 0. For example, "1,5" throws in
     * parseFloat and yields 0.0, while "1.5" yields 1.5. A missing spinner selection throws on
     * toString and leaves the unit as "g".
     */
    private Map<String, Object> getValuesFromForm() {
        Float quantityValue = 0.00f;
        try {
            quantityValue = Float.parseFloat(editTextQuantity.getText().toString());
        } catch (Exception e) {

        }

        Float priceValue = 0.00f;
        try {
            priceValue = Float.parseFloat(editTextPrice.getText().toString());
        } catch (Exception e) {

        }

        String unitName = "g";
        try {
            unitName = spinnerUnit.getSelectedItem().toString();
        } catch (Exception e) {

        }

        Map<String, Object> mapValuesFromForm = new HashMap<>();
        mapValuesFromForm.put("quantity", quantityValue);
        mapValuesFromForm.put("unit", unitName);
        mapValuesFromForm.put("price", priceValue);

        return mapValuesFromForm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without saved state stackLevel keeps its initial 0.
        if (savedInstanceState != null)
            stackLevel = savedInstanceState.getInt("level");

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("level", stackLevel);
    }

    /**
     * Removing a dialog tagged "dialog" and showing the new one in the same transaction keeps at
     * most one such dialog. addToBackStack lets the back button pop it, and show() commits the
     * transaction.
     */
    private void showDialog(int type) {
        stackLevel++;

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        switch (type) {
            case DIALOG_FRAGMENT: {
                DialogFragment dialogFrag = DialogCalculationFragment.newInstance(123);
                // The target fragment is how the dialog's result comes back through
                // onActivityResult with request code DIALOG_FRAGMENT.
                dialogFrag.setTargetFragment(this, DIALOG_FRAGMENT);
                dialogFrag.show(ft, "dialog");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only DIALOG_FRAGMENT with RESULT_OK is acted on; cancelled dialogs and other request
        // codes do nothing.
        switch (requestCode) {
            case DIALOG_FRAGMENT: {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    // The label arrives in the result intent's extras under
                    // "editTextCalculationLabel".
                    String editTextCalculationLabel = extras.getString("editTextCalculationLabel");

                    String toastString = getString(R.string.calc_added) + ": " + editTextCalculationLabel;
                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), toastString, Toast.LENGTH_SHORT);
                    toast.show();

                    // The form is read again at this point, so the saved values are whatever the
                    // fields hold when the dialog closes.
                    calculatorPer.saveCalculation(editTextCalculationLabel, getValuesFromForm());

                }
                break;
            }
        }
    }

}
