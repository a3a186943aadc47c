/*
 * Reads the data-binding mapper's table of layout tags to layout ids by reflection, then checks
 * each tag in turn. For each one it switches the emulated configuration to the one that selects
 * the tag's resource folder, inflates the layout, binds it and requires every View field of the
 * binding to be non-null. Any error or failed assertion is recorded against its tag instead of
 * stopping the loop, so one run reports every broken layout.
 */
package nz.co.brisatra.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import nz.co.brisatra.R;
import nz.co.brisatra.util.EnvironmentConfig;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout tag the app's mapper knows inflates, in the configuration that picks its folder, into
 * a binding through DataBindingUtil: the tag selects a binding class, and each view the class maps
 * (by binding_N tag or id) is there. Where a layout has several folder variants, the fields of the
 * shared base class may be absent from a variant (the variant's class passes null for them), so only
 * the variant class's own views are required there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LayoutBindingTest {

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
        Field field = Class.forName("nz.co.brisatra.DataBinderMapperImpl$LayoutTagIds").getDeclaredField("idsByTag");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Integer> idsByTag = new TreeMap<>((Map<String, Integer>) field.get(null));
        Application app = RuntimeEnvironment.getApplication();
        AppBindingComponent adapters = new AppBindingComponent(new EnvironmentConfig(app.getSharedPreferences("test", 0)));
        DataBindingComponent component = () -> adapters;
        Map<Integer, Integer> variants = new TreeMap<>();
        // Counts the tags that share a layout id. Two tags such as a "layout/…" and a
        // "layout-sw600dp/…" entry with one id give a count of 2, which marks the layout as having
        // folder variants.
        for (Integer id : idsByTag.values()) variants.merge(id, 1, Integer::sum);
        List<String> failures = new ArrayList<>();
        for (Map.Entry<String, Integer> e : idsByTag.entrySet()) {
            String tag = e.getKey();
            // The folder is the text before the first '/', for example "layout-land" from
            // "layout-land/x". A tag without '/' would throw here, outside the try, and end the
            // whole test.
            String folder = tag.substring(0, tag.indexOf('/'));
            // Plain layouts get a phone-sized portrait screen and sw600dp a 600dp-wide one. Other
            // folders drop the 7 characters of "layout-" and use the rest as qualifiers, so
            // "layout-land" becomes "land".
            RuntimeEnvironment.setQualifiers(folder.equals("layout") ? "w360dp-h640dp-port"
                    : folder.equals("layout-sw600dp") ? "w600dp-h960dp-port" : folder.substring(7));
            // The context is rebuilt after the qualifiers change so that inflation resolves
            // resources for the new configuration and the app theme.
            Context context = new ContextThemeWrapper(app, R.style.AppTheme);
            try {
                View root = LayoutInflater.from(context).inflate(e.getValue(), new FrameLayout(context), false);
                // The root's tag must equal the mapper's tag, which proves the configuration
                // picked this folder's file and not another variant.
                assertEquals("folder picked", tag, root.getTag());
                ViewDataBinding binding = DataBindingUtil.bind(root, component);
                assertNotNull("no binding", binding);
                assertSame(root, binding.getRoot());
                // For a layout with variants the walk stops before the shared base class, so only
                // the variant's own fields are checked. Otherwise it climbs every class up to
                // ViewDataBinding.
                Class<?> last = variants.get(e.getValue()) > 1 ? binding.getClass().getSuperclass() : ViewDataBinding.class;
                for (Class<?> c = binding.getClass(); c != last; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (Modifier.isStatic(f.getModifiers()) || !View.class.isAssignableFrom(f.getType())) continue;
                        f.setAccessible(true);
                        assertNotNull("view " + c.getSimpleName() + "." + f.getName(), f.get(binding));
                    }
                }
            } catch (Throwable t) {
                // Catching Throwable also turns AssertionErrors from the checks above into entries
                // in the list.
                failures.add(tag + ": " + t);
            }
        }
        // The failure message lists every failing tag, one per line.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
