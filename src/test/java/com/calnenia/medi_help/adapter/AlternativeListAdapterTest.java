/*
 * Checks how AlternativeListAdapter renders each row from records built by the helper, all with a
 * quantity of 15. Each row shows the brand, the manufacturer, a quantity-and-price line, and a
 * saving label whose wording and colour follow the saving's sign: positive gives "Save" in green,
 * negative gives "Costly" in red.
 */
package com.calnenia.medi_help.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.calnenia.medi_help.R;
import com.calnenia.medi_help.model.Alternative_info;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlternativeListAdapterTest {

    @Test
    public void showsSavingInGreenAndExtraCostInRed() {
        ArrayList<Alternative_info> list = new ArrayList<>();
        list.add(alternative("Calpol 500", "GSK", 25.5, 12.0));
        // A saving of -10 is below zero, so this row should read "Costly: -10.0%" in red.
        list.add(alternative("Dolo", "Micro Labs", -10, 30.5));
        AlternativeListAdapter adapter = new AlternativeListAdapter(RuntimeEnvironment.getApplication(), list);

        // getView gets no recycled view and no parent, so each call inflates a new row.
        View cheaper = adapter.getView(0, null, null);
        assertEquals("Calpol 500", text(cheaper, R.id.alternative_brand).getText().toString());
        assertEquals("Save: 25.5%", text(cheaper, R.id.save_view).getText().toString());
        assertEquals(Color.parseColor("#009900"), text(cheaper, R.id.save_view).getCurrentTextColor());
        assertEquals("GSK", text(cheaper, R.id.alter_manufacture).getText().toString());
        // The quantity prints as 15.0 because it is a floating value; the price follows with the
        // same spacing MainActivity uses.
        assertEquals("Quantity: 15.0            Rs.12.0", text(cheaper, R.id.alter_pkg_qty).getText().toString());

        View dearer = adapter.getView(1, null, null);
        assertEquals("Costly: -10.0%", text(dearer, R.id.save_view).getText().toString());
        assertEquals(Color.parseColor("#FF0000"), text(dearer, R.id.save_view).getCurrentTextColor());
    }

    /**
     * Fills only the fields a row shows, and fixes the quantity at 15 for every record.
     */
    private static Alternative_info alternative(String brand, String manufacturer, double saving, double price) {
        Alternative_info info = new Alternative_info();
        info.setBrandName(brand);
        info.setManufacturer(manufacturer);
        info.setSaving(saving);
        info.setPackage_qty(15);
        info.setPackage_price(price);
        return info;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }
}
