/*
 * Saved-calculations tab that lists what CalculatorPer has stored and offers a button to clear it.
 * The stored data comes as a list of string maps. updateListView turns each map into a Calculation
 * and feeds it to a fresh CalculationAdapter. The list is loaded in onCreateView and reloaded in
 * setUserVisibleHint. The clear button resets the store, then reloads so the emptied list shows.
 */
package pl.solvelor.calcpricekg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Map;

import pl.solvelor.calcpricekg.R;
import pl.solvelor.calcpricekg.adapter.CalculationAdapter;
import pl.solvelor.calcpricekg.model.Calculation;
import pl.solvelor.calcpricekg.my.app.MyApplication;
import pl.solvelor.calcpricekg.my.lib.CalculatorPer;

public class TabSavedFragment extends ExtendedFragment {

    private Button buttonClearList;

    private ListView listViewSavedCalculation;
    /**
     * Each map carries the keys "position", "name", "quantity", "unit", "price", "price-per" and
     * "group" that updateListView reads.
     */
    private ArrayList<Map<String, String>> listSavedCalculation;

    /**
     * Null until onCreateView runs; setUserVisibleHint checks this before touching the list.
     */
    private CalculatorPer calculatorPer;

    private View view;
    private Context context;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The list is reloaded each time the tab becomes visible, so calculations saved on the
        // calculator tab show up here. The pager may call this before onCreateView, which then
        // loads the list itself.
        if (isVisibleToUser && calculatorPer != null) {
            // calculatorPer is set in onCreateView together with listViewSavedCalculation, so a
            // non-null calculatorPer means the list view exists too.
            listSavedCalculation = calculatorPer.getListSavedCalculation();
            updateListView(listViewSavedCalculation, listSavedCalculation);

            // A missing activity or view throws here; the exception is caught and printed so the
            // reload above still stands.
            try {
                // Hide the soft keyboard:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            } catch (Exception e) {
                System.out.println("InputMethodManager = " + e.toString());
            }
        }
        // A screen view is reported every time the tab becomes visible while attached, not once
        // per creation.
        if (isVisibleToUser && getActivity() != null) {
            // Report the screen view.
            Context context = getActivity().getApplicationContext();
            Tracker mTracker = GoogleAnalytics.getInstance(context).newTracker("UA-XXXXXXXX-X");
            mTracker.setScreenName("Saved");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tab_saved, container, false);
        // updateListView builds its adapter on this context, so it must be set before the first
        // load below.
        context = getActivity().getApplicationContext();

        MyApplication myApplication = (MyApplication) getActivity().getApplicationContext();
        calculatorPer = myApplication.getCalculatorPer();

        listViewSavedCalculation = (ListView) view.findViewById(R.id.listViewSavedCalculation);
        buttonClearList = (Button) view.findViewById(R.id.buttonClearList);

        // This is the initial load, for when the tab is created already visible or before the
        // pager reports visibility.
        listSavedCalculation = calculatorPer.getListSavedCalculation();
        updateListView(listViewSavedCalculation, listSavedCalculation);

        buttonClearList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The store is reset first and then re-read, so the view shows whatever
                // calculatorPer reports after the reset, not a locally emptied copy.
                calculatorPer.resetSavedList();
                listSavedCalculation = calculatorPer.getListSavedCalculation();

                updateListView(listViewSavedCalculation, listSavedCalculation);

                Toast toast = Toast.makeText(getActivity().getApplicationContext(), R.string.list_cleared, Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        return view;
    }

    /**
     * Builds a new adapter on each call and attaches it before adding items, so the previous
     * contents are replaced entirely. It returns false whether or not loading succeeded.
     */
    private Boolean updateListView(ListView listView, ArrayList<Map<String, String>> arrayListData) {
        try {
            ArrayList<Calculation> calculationArrayList = new ArrayList<>();
            final CalculationAdapter calculationAdapter = new CalculationAdapter(context, calculationArrayList);

            listView.setAdapter(calculationAdapter);

            System.out.println("Rozmiar arrayListData = " + arrayListData.size());
            if (arrayListData.size() > 0) {
                for (int i = 0; i< arrayListData.size(); i++) {
                    Map<String, String> itemData = arrayListData.get(i);
                    // The map values are passed in the order position, name, quantity, unit,
                    // price, price-per and group. A missing key gives a null field that
                    // CalculationAdapter cannot parse when the row is drawn.
                    calculationAdapter.add(new Calculation(
                            itemData.get("position"),
                            itemData.get("name"),
                            itemData.get("quantity"),
                            itemData.get("unit"),
                            itemData.get("price"),
                            itemData.get("price-per"),
                            itemData.get("group")
                    ));
                }
            }
        } catch (Exception e) {
            // The adapter is already attached, so rows added before a failure stay visible while
            // the rest are dropped.
            System.out.println("Error updateListView = " + e.toString());
        }

        return false;
    }

}
