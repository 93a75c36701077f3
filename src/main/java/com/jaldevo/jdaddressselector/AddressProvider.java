/*
 * Supplies the four address levels on demand, each through a receiver callback, so a list can be
 * handed over during the call or later.
 */
package com.jaldevo.jdaddressselector;

import com.jaldevo.jdaddressselector.model.City;
import com.jaldevo.jdaddressselector.model.County;
import com.jaldevo.jdaddressselector.model.Province;
import com.jaldevo.jdaddressselector.model.Town;

import java.util.List;

/**
 * 地址数据来源: 逐级给出地区, 第一级 County, 再按上一级的id给出 Province, City, Town
 */
public interface AddressProvider {

    void provideCounties(AddressReceiver<County> addressReceiver);

    void provideProvincesWith(long countyId, AddressReceiver<Province> addressReceiver);

    void provideCitiesWith(long provinceId, AddressReceiver<City> addressReceiver);

    void provideTownsWith(long cityId, AddressReceiver<Town> addressReceiver);

    /**
     * AddressSelector treats an empty list beyond the first level as the end of the address.
     */
    interface AddressReceiver<T> {
        void send(List<T> data);
    }
}
