/*
 * Creates the CalculatorPer once in onCreate, before any activity starts, from the application
 * context, and returns that same instance on every getCalculatorPer call.
 */
package pl.solvelor.calcpricekg.my.app;

import android.app.Application;

import pl.solvelor.calcpricekg.my.lib.CalculatorPer;

/**
 * Holds the app's one CalculatorPer, which both tabs share.
 */
public class MyApplication extends Application {

    private CalculatorPer calculatorPer;

    @Override
    public void onCreate() {
        super.onCreate();
        calculatorPer = new CalculatorPer(getApplicationContext());
    }

    public CalculatorPer getCalculatorPer() {
        return calculatorPer;
    }
}
