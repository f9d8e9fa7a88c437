/*
 * Stand-in for the Tencent search SDK's Geo2AddressResultObject
 * (com.tencent.lbssearch.object.result): a reverse geocoding result.
 */
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;

import java.util.List;

public class Geo2AddressResultObject extends BaseObject {

    public ReverseAddressResult result;

    public static final class ReverseAddressResult {
        public String address;
        public FormatterAddress formatted_addresses;
        public AddressComponent address_component;
        public List<Poi> pois;

        public static final class FormatterAddress {
            public String recommend;
        }
    }
}
