/*
 * Deals screen with a tinted toolbar whose navigation icon opens the main drawer, and a toolbar
 * button that swaps between a map panel and a list panel.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.fragment.LFragment;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.MainActivity;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

public class DealsFragment extends LFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.deals_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        HandigoTools.setColorToView(findViewById(R.id.deals_toolbar), Shared.getColorPrimary(getContext()), getContext());
        initToolbar();

        // The button's own text holds the toggle state: it names the panel the next tap will show.
        final TextView tvDealsClickable = (TextView) findViewById(R.id.deals_menu_toolbar_btn);
        tvDealsClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When it reads the list label, the list panel is shown and the label becomes the
                // map label; any other text shows the map panel.
                if (tvDealsClickable.getText().toString().equals(getResources().getString(R.string.deals_list))) {
                    tvDealsClickable.setText(getResources().getString(R.string.deals_map));
                    findViewById(R.id.panel_deals_map_fragment).setVisibility(View.GONE);
                    findViewById(R.id.panel_deals_list_fragment).setVisibility(View.VISIBLE);
                } else {
                    tvDealsClickable.setText(getResources().getString(R.string.deals_list));
                    findViewById(R.id.panel_deals_map_fragment).setVisibility(View.VISIBLE);
                    findViewById(R.id.panel_deals_list_fragment).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The cast assumes the host is MainActivity; any other host throws ClassCastException on tap.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.deals_toolbar);
        toolbar.setNavigationIcon(R.drawable.navicon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openDrawerInActivity();
            }
        });
    }


    @Override
    protected void eventBus(Bundle event) {

    }
}
