package com.ixrozo.wda.model.api.tour;

import java.io.Serializable;

/**
 * A tour group (1237). No field is read yet.
 */
public class TourGroupRspModel implements Serializable {
}
