package com.prinolix.vodcy.data.event;

/**
 * RxBus event: the share sheet closed.
 */
public class ShareResult {
}
