/*
 * Maps an article to a zodiac item: title, short content and literal content go straight to the
 * constructor, and the contentJson list goes through a list mapper built on the inner detail
 * mapper, which turns each content block into a title and content pair. Null input gives null at
 * both levels, and a null contentJson gives a null detail list.
 */
package com.valteno.app.lichvannien.mapper2;

import com.valteno.app.lichvannien.api.net.response.Article;
import com.valteno.app.lichvannien.api.net.response.ContentBlock;
import com.valteno.app.lichvannien.extend.dailyzodiac.viewitem.ZodiacDetailItem;
import com.valteno.app.lichvannien.extend.dailyzodiac.viewitem.ZodiacItem;

public class ZodiacDailyMapper implements Mapper<Article, ZodiacItem> {
    private final ListMapper<ContentBlock, ZodiacDetailItem> detailMapper;

    public ZodiacDailyMapper() {
        this.detailMapper = new ListMapper<>(new ZodiacDetailMapper());
    }

    @Override
    public ZodiacItem map(Article origin) {
        if (origin == null)
            return null;

        ZodiacItem output = new ZodiacItem(origin.title,
                origin.shortContent, origin.contentLiteral,
                detailMapper.map(origin.contentJson));

        return output;
    }

    public class ZodiacDetailMapper implements Mapper<ContentBlock, ZodiacDetailItem> {
        @Override
        public ZodiacDetailItem map(ContentBlock origin) {
            if (origin == null)
                return null;

            ZodiacDetailItem detailItem = new ZodiacDetailItem(origin.title, origin.content);
            return detailItem;
        }
    }
}
