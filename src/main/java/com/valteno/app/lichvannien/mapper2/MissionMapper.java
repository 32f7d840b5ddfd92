package com.valteno.app.lichvannien.mapper2;

import com.valteno.app.lichvannien.api.net.response.MissionTask;
import com.valteno.app.lichvannien.extend.advance.banner.Mission;

public class MissionMapper implements Mapper<MissionTask, Mission> {
    @Override
    public Mission map(MissionTask origin) {
        if (origin == null)
            return null;

        // Arguments must follow the parameter order of Mission's constructor. Values are passed
        // as they are, with no defaults for missing fields.
        return new Mission(origin.title, origin.sku, origin.sponsoredTranslation, origin.callAction, origin.iconUrl,
                origin.type,
                origin.action,
                origin.gift,
                origin.completed);
    }
}
