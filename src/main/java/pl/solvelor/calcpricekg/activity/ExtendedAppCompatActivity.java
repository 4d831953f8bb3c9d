/*
 * Abstract activity base that adds nothing to AppCompatActivity.
 */
package pl.solvelor.calcpricekg.activity;

import android.support.v7.app.AppCompatActivity;

public abstract class ExtendedAppCompatActivity extends AppCompatActivity {
}
