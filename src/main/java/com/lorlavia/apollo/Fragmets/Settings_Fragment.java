/*
 * Runs the settings screen, where four rows open other screens, a switch stores a yes/no
 * preference, and two text views show values read from shared preferences. onCreateView inflates
 * the layout, binds the views through ButterKnife, routes taps to this fragment, and sets the
 * switch from the saved value before listening to it. onClick picks the screen to open by view id,
 * and onResume sets the host's action bar title. The switch state is kept under "TouchIdSwitch" as
 * "yes" or "no" and mirrored in the TouchId field.
 */
package com.lorlavia.apollo.Fragmets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Activities.ChangePasswordActivity;
import com.lorlavia.apollo.Activities.ContactUsActivity;
import com.lorlavia.apollo.Activities.LicenseAgreementsActivity;
import com.lorlavia.apollo.Activities.MainActivity;
import com.lorlavia.apollo.Activities.ProfileActivity;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.R;

/**
 * It implements OnClickListener itself, so the one onClick below serves all four clickable rows.
 */
public class Settings_Fragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.setttings_rl_contactus)
    RelativeLayout contactUs;
    @BindView(R.id.change_password)
    RelativeLayout changePassword;
    @BindView(R.id.license_agreement)
    RelativeLayout licenseAgreement;
    @BindView(R.id.my_profile)
    RelativeLayout myProfile;
    @BindView(R.id.switch_touchid)
    SwitchCompat switchTouchId;
    @BindView(R.id.setting_et_versionno)
    TextView version;
    @BindView(R.id.ReleaseDate)
    TextView ReleaseDate;
    /**
     * Holds "yes" or "no" to match the switch. It is set once in onCreateView and again on each
     * toggle.
     */
    String TouchId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding must come before any bound field is touched, because the fields are null until
        // this call assigns them.
        ButterKnife.bind(this, view);

        contactUs.setOnClickListener(this);
        changePassword.setOnClickListener(this);
        licenseAgreement.setOnClickListener(this);
        myProfile.setOnClickListener(this);

        // The comparison ignores case, so "YES" also turns the switch on. Any other stored value,
        // and the "no" default when nothing is saved, leaves it off.
        if (Global_Utils.GetValueFromSharedPreferences(getActivity(), "TouchIdSwitch", "no").equalsIgnoreCase("yes")) {
            switchTouchId.setChecked(true);
            TouchId = "yes";
        } else {
            switchTouchId.setChecked(false);
            TouchId = "no";
        }

        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not fire it and write the same value back. Every later toggle saves at once.
        switchTouchId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    TouchId = "yes";
                    Global_Utils.SaveValueInSharedPreferences(getActivity(), "TouchIdSwitch", TouchId);

                } else {
                    TouchId = "no";
                    Global_Utils.SaveValueInSharedPreferences(getActivity(), "TouchIdSwitch", TouchId);

                }
            }
        });

        version.setText(Global_Utils.GetValueFromSharedPreferences(getActivity(), "Version", ""));
        ReleaseDate.setText(Global_Utils.GetValueFromSharedPreferences(getActivity(), "ReleaseDate", ""));

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle("Settings");
    }

    @Override
    public void onClick(View view) {
        // A view id that matches no case is ignored.
        switch (view.getId()) {

            case R.id.setttings_rl_contactus:
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                break;

            case R.id.change_password:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;

            case R.id.license_agreement:
                Intent intent = new Intent(getActivity(), LicenseAgreementsActivity.class);
                // Only this route adds the boolean extra, and it is always true here.
                intent.putExtra("isLicenceAgreement",true);
                startActivity(intent);
                break;

            case R.id.my_profile:
                startActivity(new Intent(getActivity(), ProfileActivity.class));
                break;
        }
    }
}
