/*
 * Builds a white vertical layout with a row of four level tabs above a list and drives a four-step
 * address choice from it. Setting the provider requests the first level; each list click stores
 * that level's pick, clears the deeper picks and asks the provider for the children, whose
 * callback goes to next to either show the new level or, when the list is empty, finish. Picking a
 * fourth-level item also finishes, refreshing the tabs and passing the four picks, some possibly
 * null, to the listener.
 */
package com.jaldevo.jdaddressselector;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldevo.jdaddressselector.model.City;
import com.jaldevo.jdaddressselector.model.County;
import com.jaldevo.jdaddressselector.model.Province;
import com.jaldevo.jdaddressselector.model.Town;

import java.util.List;

/**
 * 四级地址选择: 顶部每级一个标签(已选的名字或"请选择", 点击回到该级), 下面是当前级的列表.
 * 选中一级后向 AddressProvider 取下一级; 下一级没有地区或选完第四级时把选中的各级交给监听.
 */
public class AddressSelector implements AdapterView.OnItemClickListener {

    /**
     * Level numbers double as indexes into tabs and as the switch cases in onItemClick and
     * showLevel.
     */
    private static final int COUNTY = 0;
    private static final int PROVINCE = 1;
    private static final int CITY = 2;
    private static final int TOWN = 3;

    private final LinearLayout view;
    private final TextView[] tabs = new TextView[4];
    private final ArrayAdapter<String> adapter;
    private AddressProvider addressProvider;
    private OnAddressSelectedListener listener;

    /**
     * Latest list received for each level; a list click indexes into the list of the level being
     * shown.
     */
    private List<County> counties;
    private List<Province> provinces;
    private List<City> cities;
    private List<Town> towns;
    /**
     * Current pick per level, null when not yet picked; these are what the listener receives.
     */
    private County county;
    private Province province;
    private City city;
    private Town town;
    // 列表正在显示的级别, 已取到地区的最深一级
    private int level;
    private int deepest;

    public AddressSelector(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        LinearLayout tabBar = new LinearLayout(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // tabLevel is a per-iteration final copy so each tab's click shows its own level.
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding(padding, padding, padding, padding);
            tabs[i].setOnClickListener(v -> showLevel(tabLevel));
            tabBar.addView(tabs[i]);
        }
        view.addView(tabBar);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        view.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return view;
    }

    public void setAddressProvider(AddressProvider addressProvider) {
        this.addressProvider = addressProvider;
        // The receiver stores the list before calling next, because showLevel reads the stored
        // field rather than the argument.
        addressProvider.provideCounties(data -> {
            counties = data;
            next(COUNTY, data);
        });
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        switch (level) {
            case COUNTY:
                // Picking a level resets every deeper pick so their tabs read "请选择" and the
                // listener never gets picks from an older branch.
                county = counties.get(position);
                province = null;
                city = null;
                town = null;
                addressProvider.provideProvincesWith(county.getId(), data -> {
                    provinces = data;
                    next(PROVINCE, data);
                });
                break;
            case PROVINCE:
                province = provinces.get(position);
                city = null;
                town = null;
                addressProvider.provideCitiesWith(province.getId(), data -> {
                    cities = data;
                    next(CITY, data);
                });
                break;
            case CITY:
                city = cities.get(position);
                town = null;
                addressProvider.provideTownsWith(city.getId(), data -> {
                    towns = data;
                    next(TOWN, data);
                });
                break;
            default:
                // The default case is the fourth level, the last one, so a pick here ends the
                // choice.
                town = towns.get(position);
                deepest = TOWN;
                selected();
                break;
        }
    }

    /**
     * 下一级有地区就显示它, 没有就以已选的各级结束(第一级为空时只显示空列表)
     */
    private void next(int nextLevel, List<?> data) {
        // e.g. a province with no cities sets deepest to PROVINCE and reports county, province,
        // null, null; an empty first level falls through and shows an empty list.
        if (data.isEmpty() && nextLevel > COUNTY) {
            deepest = nextLevel - 1;
            selected();
        } else {
            deepest = nextLevel;
            showLevel(nextLevel);
        }
    }

    private void selected() {
        updateTabs();
        if (listener != null) {
            listener.onAddressSelected(county, province, city, town);
        }
    }

    private void showLevel(int showLevel) {
        level = showLevel;
        // The adapter is refilled from scratch with the names of the level being shown.
        adapter.clear();
        switch (showLevel) {
            case COUNTY:
                for (County item : counties) adapter.add(item.getName());
                break;
            case PROVINCE:
                for (Province item : provinces) adapter.add(item.getName());
                break;
            case CITY:
                for (City item : cities) adapter.add(item.getName());
                break;
            default:
                for (Town item : towns) adapter.add(item.getName());
                break;
        }
        updateTabs();
    }

    private void updateTabs() {
        String[] names = {county == null ? null : county.getName(),
                province == null ? null : province.getName(),
                city == null ? null : city.getName(),
                town == null ? null : town.getName()};
        for (int i = 0; i < tabs.length; i++) {
            // Tabs past deepest are hidden, so a tab can only be clicked for a level whose list
            // has arrived.
            tabs[i].setVisibility(i <= deepest ? View.VISIBLE : View.GONE);
            tabs[i].setText(names[i] == null ? "请选择" : names[i]);
        }
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(County county, Province province, City city, Town town);
    }
}
