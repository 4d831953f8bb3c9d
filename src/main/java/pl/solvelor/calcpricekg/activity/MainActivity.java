/*
 * Sets up the launcher screen as a two-page ViewPager. An anonymous FragmentPagerAdapter builds
 * the calculator fragment for page 0 and the saved-list fragment for any other page, and takes
 * each page's title from string resources.
 */
package pl.solvelor.calcpricekg.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import pl.solvelor.calcpricekg.R;
import pl.solvelor.calcpricekg.fragment.TabCalculatorFragment;
import pl.solvelor.calcpricekg.fragment.TabSavedFragment;

/**
 * The launcher activity: a pager with the Calculator tab at 0 and the Saved tab at 1.
 */
public class MainActivity extends ExtendedAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount returns 2, so positions are only 0 and 1, and this test only has to
                // tell those two apart.
                return position == 0 ? new TabCalculatorFragment() : new TabSavedFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The titles use the same split as getItem, so a page and its title stay in step.
                return getString(position == 0 ? R.string.tab_calculator : R.string.tab_saved);
            }
        });
    }
}
