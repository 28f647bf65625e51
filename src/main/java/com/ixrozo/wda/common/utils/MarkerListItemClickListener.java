package com.ixrozo.wda.common.utils;

import com.ixrozo.wda.model.api.tour.MapMarkersRspModel;

/**
 * Implemented by the tour map screen: a row of the marker list was tapped.
 */
public interface MarkerListItemClickListener {
    void onMarkerListItemClick(MapMarkersRspModel model);
}
