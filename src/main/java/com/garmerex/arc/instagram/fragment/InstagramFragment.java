package com.garmerex.arc.instagram.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garmerex.Views;
import com.garmerex.arc.instagram.adapter.InstagramAdapter;
import com.garmerex.arc.instagram.enumeration.FeedState;
import com.garmerex.arc.instagram.helper.ImageFeedResponseHandler;
import com.garmerex.arc.instagram.helper.InstagramHelper;
import com.garmerex.arc.instagram.model.Image;
import com.garmerex.arc.instagram.model.ImageResponseEvent;
import com.garmerex.arc.instagram.view.EmptyViewSwipeRefreshLayout;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.BusHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.obj.ConnectionInfo;

@Views.Injectable
public class InstagramFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
	private static final int NUMBER_OF_COLUMNS = 2;

	private int pageNumber = 0;
	private boolean canLoadMorePages = true;
	private boolean isLoading = false;
	private AsyncHttpClient pageRequest;
	private RecyclerView feed;
	private RecyclerView.LayoutManager feedLayoutManager;
	private InstagramAdapter adapter;
	private EmptyViewSwipeRefreshLayout refreshView;
	private ViewFlipper viewFlipper;

	public InstagramAdapter getAdapter()
	{
		return adapter;
	}

	@Override public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		BusHelper.getInstance().register(this);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.instagram_feed_fragment, container, false);

		feed = (RecyclerView) view.findViewById(R.id.instagram_feed);
		refreshView = (EmptyViewSwipeRefreshLayout) view.findViewById(R.id.refresh_view);
		viewFlipper = (ViewFlipper) view.findViewById(R.id.instagram_feed_flipper);

		LocalisationHelper.localise(view);

		return view;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		adapter = new InstagramAdapter();

		feed.setAdapter(adapter);

		feedLayoutManager = new GridLayoutManager(view.getContext(), NUMBER_OF_COLUMNS);
		feed.setLayoutManager(feedLayoutManager);

		refreshView.setOnRefreshListener(this);

		feed.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				// Only load more pages if the list is being scrolled down
				if(dy > 0)
				{
					onScrolledFeed();
				}
			}
		});

		updateFeedState(FeedState.EMPTY);
		getPage();
	}

	@Override public void onRefresh()
	{
		// A page still in flight belongs to the feed being replaced, so it is dropped
		if(isLoading)
		{
			pageRequest.cancel();
			isLoading = false;
		}
		resetData();
		resetPageState();
		getPage();
	}

	private void resetData()
	{
		adapter.setItems(new ArrayList<Image>());
		adapter.notifyDataSetChanged();
		feed.scrollToPosition(0);
	}

	private void resetPageState()
	{
		pageNumber = 0;
		canLoadMorePages = true;
	}

	/**
	 * If the list has been scrolled to the end this will attempt to retrieve more items for the list
	 */
	private void onScrolledFeed()
	{
		// These lines get the scroll state of the feed's layout manager
		LinearLayoutManager llm = (LinearLayoutManager) feedLayoutManager;
		int visibleItemCount = llm.getChildCount();
		int totalItemCount = llm.getItemCount();
		int pastVisibleItems = llm.findFirstVisibleItemPosition();

		// These lines determine that we are not currently trying to load new items
		// and if the user has scrolled to the end
		if((visibleItemCount + pastVisibleItems) >= totalItemCount && !isLoading)
		{
			getPage();
		}

	}

	/**
	 * This will increment the page to load and request images
	 */
	private void getPage()
	{
		// Work out if there are any more pages to load first
		if(!canLoadMorePages || isLoading)
		{
			return;
		}

		int nextPage = ++pageNumber;

		isLoading = true;

		pageRequest = InstagramHelper.getInstagramFeed(nextPage, new ImageFeedResponseHandler(new TypeToken<List<Image>>()
		{
		}.getType()));
	}

	/**
	 * This is the reactive method that is called when a response is received
	 *
	 * @param response The event object that will contain the raw data responses
	 */
	@Subscribe
	public void onImageResponseReceived(ImageResponseEvent response)
	{
		isLoading = false;

		if(response == null)
		{
			return;
		}

		refreshView.setRefreshing(false);

		List<Image> images = response.getImages();
		ConnectionInfo connectionInfo = response.getConnectionInfo();

		if(images != null)
		{
			addImagesFromResponse(images);
		}

		if(connectionInfo != null && connectionInfo.responseHeaders != null)
		{
			updateCanLoadMorePagesState(connectionInfo);
		}

		updateFeedState(determineFeedState(connectionInfo));
	}

	private FeedState determineFeedState(ConnectionInfo info)
	{
		// If there are any images, from this page or earlier ones, then display the grid view for these images
		if(adapter.getItemCount() > 0)
		{
			return FeedState.FULL;
		}

		// If there aren't any images to display then we should check if we need to display the error view
		if(info != null && info.responseCode >= 400)
		{
			return FeedState.ERROR;
		}

		// Otherwise, default to displaying the "no images" view
		return FeedState.EMPTY;
	}

	/**
	 * This method will use the images list passed in and assign it to the grid view
	 *
	 * @param images The list to add
	 */
	private void addImagesFromResponse(List<Image> images)
	{
		if(adapter.getItemCount() > 0)
		{
			int positionStart = adapter.getItemCount();
			adapter.addItems(images);
			getAdapter().notifyItemRangeInserted(positionStart, images.size());
		}
		else
		{
			adapter.setItems(images);
			getAdapter().notifyDataSetChanged();
		}

	}

	/**
	 * This method takes the header response information and update if it is possible to load more images from the server
	 *
	 * @param connectionInfo The connection information receive from a server request
	 */
	private void updateCanLoadMorePagesState(ConnectionInfo connectionInfo)
	{
		/*
		Example: Content-Range: indices 0-10/200
		 */

		String contentRangeHeader = connectionInfo.responseHeaders.get("Content-Range");

		if(TextUtils.isEmpty(contentRangeHeader))
		{
			canLoadMorePages = false;
			return;
		}

		contentRangeHeader = contentRangeHeader.replace("indices ", "");
		String[] rangeInfo = contentRangeHeader.split("/");
		// rangeInfo now contains: [0-10, 200]

		String[] currentRange = rangeInfo[0].split("-");
		// currentRange now contains: [0, 10]

		int maxImages = Integer.parseInt(rangeInfo[1]);
		// maxImages now equals: 200

		int lowerRange = Integer.parseInt(currentRange[0]);
		// lowerRange equals: 0

		int upperRange = Integer.parseInt(currentRange[1]);
		// upperRange equals: 10

		if(upperRange < maxImages - 1)
		{
			canLoadMorePages = true;
		}
		else
		{
			canLoadMorePages = false;
		}
	}

	/**
	 * @param timelineState The state the fragment should switch to
	 */
	private void updateFeedState(FeedState timelineState)
	{
		viewFlipper.setDisplayedChild(timelineState.getViewFlipperIndex());
	}

	@Override
	public void onDestroy()
	{
		BusHelper.getInstance().unregister(this);
		super.onDestroy();
	}
}
