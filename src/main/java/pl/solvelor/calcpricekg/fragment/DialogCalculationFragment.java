/*
 * Builds the dialog that names a calculation before it is saved: an AlertDialog wraps the inflated
 * dialog_calculation layout. Its OK listener reads the text field at click time, so the name is
 * whatever is typed when OK is pressed. The caller must set a target fragment and request code
 * before showing the dialog, because OK calls getTargetFragment() directly.
 */
package pl.solvelor.calcpricekg.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import pl.solvelor.calcpricekg.R;

/**
 * Asks for the name of the calculation to save. OK hands the name to the target fragment's
 * onActivityResult under the key editTextCalculationLabel; cancel hands nothing.
 */
public class DialogCalculationFragment extends DialogFragment {

    /**
     * The factory passes num through setArguments rather than a constructor argument, because the
     * framework keeps arguments when it recreates the fragment.
     */
    public static DialogCalculationFragment newInstance(int num) {
        DialogCalculationFragment dialogCalculationFragment = new DialogCalculationFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        dialogCalculationFragment.setArguments(args);
        return dialogCalculationFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with no parent because setView below attaches it to the dialog.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_calculation, null);
        // The field is final so that the anonymous OK listener can capture it.
        final EditText editTextCalculationLabel = (EditText) view.findViewById(R.id.editTextCalculationLabel);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_calculation_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // An empty field gives an empty string here, not null.
                        intent.putExtra("editTextCalculationLabel", editTextCalculationLabel.getText().toString());
                        // The request code set by the caller comes back unchanged, so the target
                        // can tell this result apart from others.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
