/*
 * Tests of the showroom screen. The cells, openCell and gallery helpers turn views into plain
 * strings: the grid becomes a list of car names, a clicked cell becomes the gallery activity its
 * intent starts, and the gallery becomes its row texts. Each test launches a fresh Showroom and
 * drives it only through clicks on its cells and radio buttons. The expected names and texts are
 * fixed strings, so the app's car data must match them exactly, in order.
 */
package com.calraro.kia;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calraro.kia.Activities.CarGallery;
import com.calraro.kia.Activities.Showroom;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShowroomTest extends AppTestBase {

    /** The grid's cells as it lays them out, as car names, null for the empty cell. */
    private static List<String> cells(Showroom showroom) {
        GridView grid = showroom.findViewById(R.id.grid_car_pics);
        // A GridView only creates child views for rows it lays out, so the 20000 height keeps
        // every row inside the grid and getChildCount then covers the whole list.
        layOut(grid, 480, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_car_name);
            // A cell without the name view is recorded as null. The tests expect this for the
            // padding cell that makes an odd count even: seven cars give eight cells, the last one
            // null.
            names.add(name == null ? null : name.getText().toString());
        }
        return names;
    }

    /** Clicks the grid cell at pos and returns the activity it opened, or null. */
    private CarGallery openCell(Showroom showroom, int pos) {
        GridView grid = showroom.findViewById(R.id.grid_car_pics);
        // The clicked view is built fresh by the adapter instead of taken from the grid, so pos
        // may be any adapter position. It is passed as both the position and the id.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        Intent next = nextStarted();
        // A click that starts nothing, such as one on the padding cell, ends here, so callers can
        // assert null.
        if (next == null) return null;
        assertEquals(CarGallery.class.getName(), next.getComponent().getClassName());
        // CarGallery is launched with the exact intent the click produced, so it gets the extras
        // the showroom put there.
        return launch(CarGallery.class, next);
    }

    /** The gallery's rows: two picture titles, then two awards. */
    private static List<String> gallery(CarGallery gallery) {
        RecyclerView rv = gallery.findViewById(R.id.rv_car_gallery);
        layOut(rv, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // The first two rows are picture rows and must carry a drawable. Later rows are award
            // rows with another layout, so they are read through a different view id.
            if (i < 2) {
                assertNotNull(((ImageView) row.findViewById(R.id.vehicleImage)).getDrawable());
                rows.add(((TextView) row.findViewById(R.id.car_pic_title)).getText().toString());
            } else {
                rows.add(((TextView) row.findViewById(R.id.tv_award_description)).getText().toString());
            }
        }
        return rows;
    }

    @Test
    public void gridCarOpensItsGallery() {
        Showroom showroom = launch(Showroom.class);
        List<String> cells = cells(showroom);
        assertEquals(Arrays.asList("Picanto", "RIO", "Cerato", "Stinger", "Niro", "Sportage", "Carnival", null), cells);

        // The cell is looked up by name, so the test does not depend on where that car sits in the
        // grid.
        CarGallery gallery = openCell(showroom, cells.indexOf("Niro"));
        assertEquals("Niro", ((TextView) gallery.findViewById(R.id.car_title)).getText().toString());
        assertEquals(Arrays.asList("Exterior", "Interior", "Winner of the 2017 iF Design Award",
                "Winner of the 2017 USA JD Power Initial Quality Study Award"), gallery(gallery));
    }

    @Test
    public void radioGroupsFilterTogetherAndPadOddCounts() {
        Showroom showroom = launch(Showroom.class);
        // The two radio groups combine. A body type chosen here stays in force when the market
        // group changes below.
        showroom.findViewById(R.id.rb_cars).performClick();
        assertEquals(Arrays.asList("Picanto", "RIO", "Cerato", "Stinger"), cells(showroom));
        showroom.findViewById(R.id.rb_suv).performClick();
        assertEquals(Arrays.asList("Niro", "Sportage", "Carnival", null), cells(showroom));
        // Index 3 is the padding cell after the three SUVs, and clicking it must start no
        // activity.
        assertNull("the empty cell opens nothing", openCell(showroom, 3));
        showroom.findViewById(R.id.rb_local).performClick();
        // An empty result gives no cells at all, not a lone padding cell.
        assertTrue(cells(showroom).isEmpty());
        showroom.findViewById(R.id.rb_global).performClick();
        assertEquals(Arrays.asList("Niro", "Sportage", "Carnival", null), cells(showroom));
    }

    @Test
    public void everyCarHasItsPictureAndGallery() {
        Showroom showroom = launch(Showroom.class);
        GridView grid = showroom.findViewById(R.id.grid_car_pics);
        List<String> cells = cells(showroom);
        // The last cell is skipped because, with seven cars, it is the null padding cell.
        for (int i = 0; i < cells.size() - 1; i++) {
            ImageView picture = grid.getAdapter().getView(i, null, grid).findViewById(R.id.iv_car_image);
            assertNotNull(cells.get(i), picture.getDrawable());
            // Every iteration opens a new gallery from the same showroom, which stays launched
            // across the clicks.
            List<String> rows = gallery(openCell(showroom, i));
            assertEquals(cells.get(i), 4, rows.size());
            assertEquals(Arrays.asList("Exterior", "Interior"), rows.subList(0, 2));
            // Both awards must be non-empty and differ from each other, so a blank or repeated
            // award row fails the test.
            assertFalse(rows.get(2).isEmpty() || rows.get(3).isEmpty() || rows.get(2).equals(rows.get(3)));
        }
    }
}
