/*
 * Drives a list screen under Robolectric through its views in turn. The progress container shows
 * while the first page loads, and the content list appears once data arrives. A refresh that fails
 * leaves the list as it was, paging still works after a pause, stop and resume cycle, and a
 * refresh that returns nothing shows the empty container. Host serves each requestData call with a
 * new PublishProcessor. Every request therefore stays pending until the test answers it, and the
 * test then drains the main looper before it checks the views.
 */
package com.valvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.ralmebex.R;
import com.ralmebex.http.BaseResponse;
import com.ralmebex.ui.adapter.BaseFooterAdapter;
import com.ralmebex.ui.adapter.RxRecyclerAdapter;
import com.valvanor.data.FooterDataSource;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListPresenterTest {

    /**
     * Keeps the page argument of the latest request and replaces the processor on every call, so
     * answer() always completes the newest request; an earlier processor is dropped unanswered.
     */
    public static class Host extends UIPatternActivity implements FooterDataSource<String> {
        String page;
        PublishProcessor<BaseResponse<List<String>>> response;

        @Override
        public RxRecyclerAdapter<String> createAdapter() {
            return new Adapter(this);
        }

        @Override
        public Flowable<BaseResponse<List<String>>> requestData(String offset, String page, String pageSize) {
            this.page = page;
            return response = PublishProcessor.create();
        }

        @Override
        public int getFooterLayoutId() {
            return 0;
        }

        void answer(int total, int from, int to) {
            BaseResponse<List<String>> r = new BaseResponse<>();
            r.mTotalSize = total;
            r.mData = new ArrayList<>();
            // Items run from `from` to `to` minus one, so answer(15, 10, 15) adds "item 10" to
            // "item 14" while reporting a total of 15.
            for (int i = from; i < to; i++) r.mData.add("item " + i);
            response.onNext(r);
            response.onComplete();
            // Runs whatever the completion posted to the main looper, so the asserts after each
            // answer see the updated views.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static class Adapter extends BaseFooterAdapter<String> {
        Adapter(Context context) {
            super(context);
        }

        @Override
        public void bindItem(String s, int position, RecyclerView.ViewHolder holder) {
            ((TextView) holder.itemView).setText(s);
        }

        @Override
        public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // -1 is MATCH_PARENT. The fixed 200 px height gives each row a real size, so scrolling
            // under Robolectric can reach a given position.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, 200));
            return new RecyclerView.ViewHolder(view) { };
        }
    }

    @Test
    public void showsProgressContentFooterAndEmpty() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        ViewAnimator animator = host.findViewById(R.id.loopeer_view_content_container);
        // The first request goes out during setup with page "0", and the progress container stays
        // shown until it is answered.
        assertEquals(R.id.loopeer_view_progress_container, animator.getCurrentView().getId());
        assertEquals("0", host.page);

        host.answer(15, 0, 10);
        assertEquals(R.id.loopeer_view_content, animator.getCurrentView().getId());
        RecyclerView list = (RecyclerView) animator.getCurrentView();
        // Ten items were delivered, yet the adapter counts 11, so it adds one row of its own while
        // more of the total of 15 remains.
        assertEquals(11, list.getAdapter().getItemCount());

        // a refresh that fails keeps the list and ends the loading, so paging goes on
        host.getRecyclerManager().onRefresh();
        BaseResponse<List<String>> failed = new BaseResponse<>();
        failed.mCode = 1;
        host.response.onNext(failed);
        host.response.onComplete();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getRecyclerManager().getDataLoader().canLoadMore());
        assertEquals(11, list.getAdapter().getItemCount());

        // through pause and stop and back: scrolling to the footer still loads the next page
        controller.pause().stop().restart().start().resume();
        // Position 10 is the row just past the ten items, and bringing it on screen is what sends
        // the request for page "1".
        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", host.page);
        host.answer(15, 10, 15);
        // 15 is the item count alone: once all 15 of the reported total are loaded, the extra row
        // is no longer counted.
        assertEquals(15, list.getAdapter().getItemCount());

        host.getRecyclerManager().onRefresh();
        assertEquals("0", host.page);
        // A total of zero with no items is the answer that switches the animator to the empty
        // container.
        host.answer(0, 0, 0);
        assertEquals(R.id.loopeer_view_empty_container, animator.getCurrentView().getId());
    }
}
