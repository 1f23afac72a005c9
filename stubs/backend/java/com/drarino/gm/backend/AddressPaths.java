// Part of the stand-in of the app's server (see BackendServer): the delivery addresses.
package com.drarino.gm.backend;

import static com.drarino.gm.backend.BackendServer.done;
import static com.drarino.gm.backend.BackendServer.error;
import static com.drarino.gm.backend.BackendServer.ok;

import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.backend.BackendServer.Address;
import com.drarino.gm.backend.BackendServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The delivery addresses kept in the Account: listing, adding (the first one added becomes the
 * default), choosing the default, deleting, and the default one, where fetched gold is sent.
 */
class AddressPaths {

    AddressPaths(BackendServer server) {
        server.routes.put("api/service/mine/securityConsole/deliveryAddressList", this::list);
        server.routes.put("api/service/mine/express/defaultLocation", this::defaultAddress);
        server.routes.put("api/service/mine/securityConsole/addDeliveryAddress", this::add);
        server.routes.put("api/service/mine/securityConsole/setDefaultDeliveryAddress", this::setDefault);
        server.routes.put("api/service/mine/securityConsole/delDeliveryAddress", this::delete);
    }

    /** The account's default address, or null. */
    static Address defaultOf(Account a) {
        for (Address address : a.addresses) {
            if (address.isDefault) {
                return address;
            }
        }
        return null;
    }

    private static Map<String, Object> row(Address address, Map<String, Object> into) {
        into.put("id", address.id);
        into.put("receiver", address.receiver);
        into.put("receiverTel", address.receiverTel);
        into.put("receiveAddr", address.receiveAddr);
        into.put("nowUsing", address.isDefault ? "1" : "0");
        return into;
    }

    private Map<String, Object> list(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Address address : r.account.addresses) {
            list.add(row(address, new LinkedHashMap<>()));
        }
        return ok("deliveryAddressList", list);
    }

    /** The default address's fields at the top level; none when there is no default. */
    private Map<String, Object> defaultAddress(Request r) {
        Address address = defaultOf(r.account);
        Map<String, Object> reply = ok("err_msg", "");
        return address == null ? reply : row(address, reply);
    }

    private Map<String, Object> add(Request r) {
        Address address = new Address(r.get("receiver"), r.get("receiverTel"), r.get("receiverAddr"));
        address.isDefault = r.account.addresses.isEmpty();
        r.account.addresses.add(address);
        return done("地址添加成功");
    }

    private Address find(Request r) {
        for (Address address : r.account.addresses) {
            if (address.id.equals(r.get("id"))) {
                return address;
            }
        }
        return null;
    }

    private Map<String, Object> setDefault(Request r) {
        Address chosen = find(r);
        if (chosen == null) {
            return error(1, "地址不存在");
        }
        for (Address address : r.account.addresses) {
            address.isDefault = address == chosen;
        }
        return done("默认地址设置成功");
    }

    private Map<String, Object> delete(Request r) {
        Address address = find(r);
        if (address == null) {
            return error(1, "地址不存在");
        }
        r.account.addresses.remove(address);
        return done("地址已删除");
    }
}
