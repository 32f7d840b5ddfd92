package com.valteno.app.lichvannien.mapper2;

import com.valteno.app.lichvannien.api.net.response.MissionTask;
import com.valteno.app.lichvannien.extend.advance.banner.Mission2;

public class MissionMapper implements Mapper<MissionTask, Mission2> {
    @Override
    public Mission2 map(MissionTask origin) {
        if (origin == null)
            return null;

        // Arguments must follow the parameter order of Mission2's constructor. Values are passed
        // as they are, with no defaults for missing fields.
        return new Mission2(origin.title, origin.sku, origin.sponsoredTranslation, origin.callAction, origin.iconUrl,
                origin.type,
                origin.action,
                origin.gift,
                origin.completed);
    }
}
