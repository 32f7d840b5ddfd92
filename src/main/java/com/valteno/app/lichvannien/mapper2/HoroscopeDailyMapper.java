/*
 * Turns a daily zodiac report from the network into a horoscope item: title and text are copied,
 * and the report's detail list goes through a list mapper built on the inner detail mapper. Each
 * detail takes its title from the zodiac field and joins its rates into one multi-line subtitle.
 * Null input gives null at both levels.
 */
package com.valteno.app.lichvannien.mapper2;

import com.valteno.app.lichvannien.api.net.response.ZodiacDetail;
import com.valteno.app.lichvannien.api.net.response.ZodiacReport;
import com.valteno.app.lichvannien.support.data.HoroscopeItem;
import com.valteno.app.lichvannien.support.data.HoroscopeItemDetail;

public class HoroscopeDailyMapper implements Mapper<ZodiacReport, HoroscopeItem> {
    private final ListMapper<ZodiacDetail, HoroscopeItemDetail> detailMapper;

    public HoroscopeDailyMapper() {
        detailMapper = new ListMapper<>(new HoroscopeDetailMapper());
    }

    @Override
    public HoroscopeItem map(ZodiacReport origin) {
        if (origin == null)
            return null;

        HoroscopeItem output = new HoroscopeItem();
        output.description = origin.text;
        output.title = origin.title;
        output.details = detailMapper.map(origin.details);
        return output;
    }

    public class HoroscopeDetailMapper implements Mapper<ZodiacDetail, HoroscopeItemDetail> {
        @Override
        public HoroscopeItemDetail map(ZodiacDetail origin) {
            if (origin == null)
                return null;

            HoroscopeItemDetail output = new HoroscopeItemDetail();
            output.content = origin.content;
            output.title = origin.zodiac;

            if (origin.rates != null) {
                StringBuilder builder = new StringBuilder();
                // One rate per line
                for (String rate : origin.rates) {
                    // Every rate, the last one included, is followed by a newline, so rates ["A",
                    // "B"] give "A\nB\n"; a null entry appends "null\n".
                    builder.append(rate + "\n");
                }

                output.subtitle = builder.toString();
            } else {
                // Null rates give an empty subtitle, never null.
                output.subtitle = "";
            }

            return output;
        }
    }
}
