/*
 * Shows a panel offering three ways to add a receipt printer: Bluetooth, USB and network. On view
 * creation the panel slides in from the right while fading in. Each option's click handler
 * replaces whatever occupies the activity's dialogueFragment container with the matching
 * add-printer fragment, so this panel is swapped out rather than stacked. The handlers use
 * getActivity, so they must only fire while the fragment is attached.
 */
package com.eldevio.billing.money.reports.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.databinding.FragmentAddESCPOSPrintersBinding;

public class AddESCPOSPrintersFragment extends Fragment {

    /**
     * Assigned in onCreateView and used by every later method, so it must not be read before that
     * call.
     */
    @NonNull
    private FragmentAddESCPOSPrintersBinding ui;

    /**
     * Sets an empty argument Bundle, so the fragment carries no parameters.
     */
    public static AddESCPOSPrintersFragment newInstance() {
        AddESCPOSPrintersFragment f = new AddESCPOSPrintersFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    public AddESCPOSPrintersFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent view; the fragment manager attaches the returned root itself.
        ui = FragmentAddESCPOSPrintersBinding.inflate(inflater);
        return ui.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        startEnterAnimation();
        ui.bluetooth.setOnClickListener((view) -> {
            // commitAllowingStateLoss lets the swap run even after the activity has saved its
            // state, but the change can then be lost if that state is restored.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.dialogueFragment, AddBluetoothPrinterFragment.newInstance()).commitAllowingStateLoss();
        });
        ui.usb.setOnClickListener((view) -> {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.dialogueFragment, AddUsbPrinterFragment.newInstance()).commitAllowingStateLoss();
        });
        ui.network.setOnClickListener((view) -> {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.dialogueFragment, AddNetworkPrinterFragment.newInstance()).commitAllowingStateLoss();
        });
    }
    /**
     * The container starts transparent at x = 300 and animates to full opacity while moving by
     * -300, so it ends at x = 0 and slows as it arrives.
     */
    private void startEnterAnimation() {
        ui.container.setAlpha(0);
        ui.container.setX(300);
        ViewCompat.animate(ui.container).alpha(1).xBy(-300).setInterpolator(new DecelerateInterpolator());
    }


}
