/*
 * Checks under Robolectric that a template JSON with a bottom-navigation section parses through
 * JsonUtils, with each tab item read as a map. It also checks that mipmap ids from the
 * vip.qqf.qfq_app R class match this app's R and resolve to real resources.
 */
package vip.qqf.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import ran9.ys9.ahvhkq.tool.model.QfqTemplate;
import vipc.util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuildTest {
    @Test
    public void templateBottomNavigationParsesWithTheAppsGson() {
        String json = "{\"weChatAppID\":\"wx1\",\"bottomNavigationList\":{\"defaultIndex\":1,"
                + "\"list\":[{\"name\":\"native_walk_statistics\",\"title\":\"步数\"},{\"name\":\"QFQ_MINE\",\"title\":\"我的\"}]}}";
        QfqTemplate template = JsonUtils.fromJson(json, QfqTemplate.class);
        assertEquals("wx1", template.getWeChatAppID());
        assertEquals(1, template.getBottomNavigationList().getDefaultIndex());
        // Tab entries are plain maps, so the name is read by key; index 1 is the second entry.
        Map<String, Object> second = template.getBottomNavigationList().getList().get(1);
        assertEquals("QFQ_MINE", second.get("name"));
    }

    @Test
    public void mipmapIdsOfTheFirstCommitAreTheAppsResources() {
        Context context = RuntimeEnvironment.getApplication();
        // The ids are compared as ints, then one is resolved back to its entry name and another
        // loaded as a drawable, so an id that does not name a resource fails here.
        assertEquals(vip.qqf.qfq_app.R$mipmap.ic_launcher, R.mipmap.ic_launcher);
        assertEquals("walk_count_notice_inner_bg",
                context.getResources().getResourceEntryName(vip.qqf.qfq_app.R$mipmap.walk_count_notice_inner_bg));
        assertNotNull(context.getDrawable(vip.qqf.qfq_app.R$mipmap.pendant_icon));
    }
}
