/*
 * Feeds an address selector from the local area table. At every tier it looks up rows by parent
 * id, wraps each row's id and name in that tier's selector model type, and hands the list straight
 * to the receiver before returning. The first tier starts from the fixed parent id 1, and each
 * later tier is asked with the id picked at the tier above, so the whole hierarchy comes from the
 * parent-id links in the table.
 */
package com.jaldevo.health.elder;

import com.jaldevo.health.elder.bean.AreaBean;
import com.jaldevo.jdaddressselector.AddressProvider;
import com.jaldevo.jdaddressselector.model.City;
import com.jaldevo.jdaddressselector.model.County;
import com.jaldevo.jdaddressselector.model.Province;
import com.jaldevo.jdaddressselector.model.Town;
import com.greendao.gen.helper.AreaDao;

import java.util.ArrayList;
import java.util.List;

public class AreaAddressProvider implements AddressProvider {

    /**
     * One DAO instance per provider, shared by all four lookups.
     */
    private AreaDao areaDao = new AreaDao();

    @Override
    public void provideCounties(AddressProvider.AddressReceiver<County> callback) {
        List<County> counties = new ArrayList<>();
        // Top-tier entries are the rows whose parent id is 1.
        List<AreaBean> areaBeen = areaDao.queryByParentId(1);
        for (AreaBean area : areaBeen) {
            counties.add(new County(area.getId(), area.getName()));
        }
        // An empty query result still reaches the receiver, as an empty list.
        callback.send(new ArrayList<>(counties));
    }

    @Override
    public void provideProvincesWith(long parentProvinceId, AddressProvider.AddressReceiver<Province> callback) {
        List<Province> provinces = new ArrayList<>();
        // The parent id is the id chosen at the previous tier; the mapping is the same as the
        // first tier, and only the model type changes.
        List<AreaBean> areaBeen = areaDao.queryByParentId(parentProvinceId);
        for (AreaBean area : areaBeen) {
            provinces.add(new Province(area.getId(), area.getName()));
        }
        callback.send(new ArrayList<>(provinces));
    }

    @Override
    public void provideCitiesWith(long parentCityId, AddressProvider.AddressReceiver<City> callback) {
        List<City> cities = new ArrayList<>();
        List<AreaBean> areaBeen = areaDao.queryByParentId(parentCityId);
        for (AreaBean area : areaBeen) {
            cities.add(new City(area.getId(), area.getName()));
        }
        callback.send(new ArrayList<>(cities));
    }

    @Override
    public void provideTownsWith(long parentAreaId, AddressProvider.AddressReceiver<Town> callback) {
        List<Town> towns = new ArrayList<>();
        List<AreaBean> areaBeen = areaDao.queryByParentId(parentAreaId);
        for (AreaBean area : areaBeen) {
            towns.add(new Town(area.getId(), area.getName()));
        }
        callback.send(new ArrayList<>(towns));
    }
}
