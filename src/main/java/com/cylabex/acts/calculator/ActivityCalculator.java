/*
 * Computes tax for an HSN or SAC code. newIntent puts the code's fields in the intent, and
 * onCreate saves them to AppPreferences as a CalculatorState. onCreate then always reads the state
 * back, so an intent without "hsn_code" works on the last saved code, and the screen closes when
 * no code was ever saved. calculate multiplies amount by quantity and applies the percentage from
 * ratePercent.
 */
package com.cylabex.acts.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.data.CalculatorState;
import com.cylabex.acts.data.CodeItem;
import com.selbera.caclubindia.R;

import java.util.Locale;

/**
 * Works out the tax on an amount and quantity at the rate of an HSN or SAC code. The code is kept
 * in the preferences, so the calculator opened without one works on the last code.
 */
public class ActivityCalculator extends BaseFragmentActivity {

    private CodeItem codeItem;

    public static Intent newIntent(Context context, CodeItem codeItem) {
        return new Intent(context, ActivityCalculator.class)
                .putExtra("hsn_code", codeItem.getHsnCode())
                .putExtra("commodity", codeItem.getCommodity())
                .putExtra("rate", codeItem.getRate());
    }

    /** The rate as a percentage; a rate without a number ("NIL", "EXEMPT") is 0. */
    public static double ratePercent(String rate) {
        // Every character other than a digit or dot is dropped: "18%" gives 18, "12.5%" gives
        // 12.5, and "NIL" or null gives an empty string and so 0.
        String number = rate == null ? "" : rate.replaceAll("[^0-9.]", "");
        return number.isEmpty() ? 0 : Double.parseDouble(number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(R.string.str_calculator);
        AppPreferences prefs = new AppPreferences(this);
        if (getIntent().hasExtra("hsn_code")) {
            CodeItem item = new CodeItem();
            item.setHsnCode(getIntent().getStringExtra("hsn_code"));
            item.setCommodity(getIntent().getStringExtra("commodity"));
            item.setRate(getIntent().getStringExtra("rate"));
            // The type is saved as null, so goods or services is not recorded on this path.
            prefs.saveHsnDetails(new CalculatorState(item, null));
        }
        CalculatorState state = prefs.getHsnDetails();
        if (state == null) {
            // Without a code from the intent or a saved one there is nothing to compute, so the
            // screen closes.
            finish();
            return;
        }
        codeItem = state.getCodeItem();
        ((TextView) findViewById(R.id.tv_code)).setText(codeItem.getHsnCode() + "  (" + codeItem.getRate() + ")");
        ((TextView) findViewById(R.id.tv_commodity)).setText(codeItem.getCommodity());
        findViewById(R.id.btn_calculate).setOnClickListener(v -> calculate());
    }

    private void calculate() {
        String amountText = ((EditText) findViewById(R.id.et_amount)).getText().toString().trim();
        String quantityText = ((EditText) findViewById(R.id.et_quantity)).getText().toString().trim();
        TextView result = findViewById(R.id.tv_result);
        if (amountText.isEmpty()) {
            result.setText(R.string.msg_enter_amount);
            return;
        }
        // An empty quantity counts as 1. For amount 100, quantity 3 and rate "18%": taxable is
        // 300, tax is 54 and the total is 354.
        double taxable = Double.parseDouble(amountText) * (quantityText.isEmpty() ? 1 : Double.parseDouble(quantityText));
        double rate = ratePercent(codeItem.getRate());
        double tax = taxable * rate / 100;
        // Locale.US keeps the dot as the decimal separator. "0.##" prints the rate with at most
        // two decimals and no trailing zeros, so 18.0 shows as "18" and 12.5 as "12.5".
        result.setText(String.format(Locale.US, "Taxable value: %.2f\nTax @ %s%%: %.2f\nTotal: %.2f",
                taxable, new java.text.DecimalFormat("0.##").format(rate), tax, taxable + tax));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
