/*
 * Groups the zones and tags of one response with a since string.
 */
package com.cytatro.io.model.resp;

import com.cytatro.io.model.Tag;
import com.cytatro.io.model.Zone;

import java.util.List;

public class GiftResponse {
    public List<Zone> zones;
    public List<Tag> tags;
    public String since;
}
