/*
 * Parses a media item from JSON that covers nested metadata, pictures, custom attributes, a genre
 * list with a null element, actions and client-side fields. It writes the item to a Parcel,
 * rewinds the parcel and reads it back through CREATOR. Each assertion checks that one field
 * landed in its place. The final check that no bytes remain shows the read consumed exactly what
 * the write produced.
 */
package com.obnedor.orbissdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import com.google.gson.Gson;
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Items go to other screens as Parcelables: every field written must come back in its place. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrbisMediaItemParcelTest {

    @Test
    public void itemSurvivesTheParcel() {
        OrbisMediaItem item = new Gson().fromJson("{\"id\":\"ev-1\",\"metadata\":{\"offset\":0,\"totalCount\":3},"
                + "\"pictures\":{\"16x9\":\"a.jpg\",\"4x3\":\"b.jpg\"},\"duration\":90,\"isLive\":true,"
                + "\"customAttributes\":{\"ppvPackageIds\":\"pkg-ppv-1\"},\"genres\":[{\"id\":\"g1\",\"name\":\"Rugby\"},null],"
                + "\"season\":2,\"actions\":[{\"type\":2,\"target\":\"ev-2\"}],\"clientSectionId\":\"sec-1\","
                + "\"clientPlaybackProgressSec\":42}", OrbisMediaItem.class);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Without rewinding, createFromParcel would start reading at the end of the written data.
        parcel.setDataPosition(0);

        OrbisMediaItem copy = OrbisMediaItem.CREATOR.createFromParcel(parcel);

        assertEquals(Integer.valueOf(3), copy.getMetadata().getTotalCount());
        assertEquals("b.jpg", copy.getPictures().getJsonMember4x3());
        assertEquals("Rugby", copy.getGenres().get(0).getName());
        // The null genre must come back as null in its slot, not be dropped, so later indexes stay
        // the same.
        assertNull(copy.getGenres().get(1));
        assertEquals("pkg-ppv-1", copy.getCustomAttributes().getPpvPackageIds());
        assertEquals("ev-2", copy.getActions().get(0).getTarget());
        assertEquals(Integer.valueOf(2), copy.getSeason());
        // The JSON key is clientSectionId, but the getter that reads it back is getAppSectionId.
        assertEquals("sec-1", copy.getAppSectionId());
        assertEquals(Integer.valueOf(42), copy.getClientPlaybackProgressSec());
        // Leftover bytes would mean some field was written but never read, which would shift every
        // field read after it.
        assertEquals(0, parcel.dataAvail());
    }
}
