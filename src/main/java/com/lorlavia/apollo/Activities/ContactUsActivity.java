/*
 * Fills six text rows from shared preferences on creation and makes the five address rows
 * clickable. A tap passes that row's own displayed text to SubscribeActivity, so the form's
 * recipient is whatever text the row currently shows.
 */
package com.lorlavia.apollo.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.R;

/**
 * Shows the contact settings the dashboard saved in preferences. Tapping an address opens
 * SubscribeActivity as the contact form addressed to it.
 */
public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tv_contactNo)
    TextView contactNo;
    @BindView(R.id.tv_contactMail)
    TextView contactMail;
    @BindView(R.id.tv_infoMail)
    TextView infoMail;
    @BindView(R.id.tv_clinical)
    TextView clinical;
    @BindView(R.id.tv_admin)
    TextView admin;
    @BindView(R.id.tv_support)
    TextView support;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Contact Us");

        // A key absent from preferences gives an empty string; the phone number row gets no click
        // listener.
        contactNo.setText(Global_Utils.GetValueFromSharedPreferences(this, "ContactNo", ""));
        // The two arrays are parallel: index i pairs a row with its key, e.g. index 2 binds
        // clinical to "Clinical", so reordering one array without the other mislabels rows.
        TextView[] mails = {contactMail, infoMail, clinical, admin, support};
        String[] keys = {"ContactMail", "InfoMail", "Clinical", "Admin", "Support"};
        for (int i = 0; i < mails.length; i++) {
            mails[i].setText(Global_Utils.GetValueFromSharedPreferences(this, keys[i], ""));
            mails[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The cast holds because this listener is set only on the five TextViews in the loop
        // above.
        Intent intent = new Intent(this, SubscribeActivity.class);
        intent.putExtra("ClinicalMail", ((TextView) view).getText().toString());
        intent.putExtra("ProductName", "");
        startActivity(intent);
    }
}
