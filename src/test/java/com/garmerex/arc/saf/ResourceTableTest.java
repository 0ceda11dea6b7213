/*
 * Runs under Robolectric with a plain Application and checks every int field in the nested classes
 * of both R classes. Each id must resolve in the packaged resources to an entry of the same name
 * and type. Dots in entry names become underscores before the comparison, which is how such names
 * appear as Java fields.
 */
package com.garmerex.arc.saf;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The packaged resource table holds every id the hand-written R classes name, under that name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceTableTest {

    @Test
    public void everyHandWrittenIdResolvesToItsName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> owner : new Class<?>[]{R.class, net.alnovel.bearing.R.class}) {
            for (Class<?> type : owner.getDeclaredClasses()) {
                // The styleable ints are indexes into attribute arrays, not resource ids, so they
                // cannot be resolved this way.
                if (type.getSimpleName().equals("styleable")) continue;
                for (Field field : type.getDeclaredFields()) {
                    // Only int fields hold ids; int[] fields are passed over.
                    if (field.getType() != int.class) continue;
                    int id = field.getInt(null);
                    assertEquals(type.getSimpleName() + "." + field.getName(),
                            field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                    assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                    checked++;
                }
            }
        }
        // The total fixes how many ids are checked, so adding or removing an id in either R class
        // changes this count.
        assertEquals(635, checked);
    }
}
