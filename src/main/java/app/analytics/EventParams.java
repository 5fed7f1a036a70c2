/*
 * Abstract holder of public, mutable event data: name, message, properties, category and label,
 * timing, session, device, locale, campaign, screen, location, network, experiment, dimension,
 * payload, quantity and user identity. It has no methods, so code that fills or reads an event
 * works on the fields directly, and every reference-typed field starts as null until set.
 */
package app.analytics;

import payloads.Payload;

import com.google.firebase.messaging.r;

import java.util.LinkedHashMap;

public abstract class EventParams {
    public String name;
    public r message;
    /**
     * Raw LinkedHashMap, so keys and values are untyped; iteration follows insertion order.
     */
    public LinkedHashMap properties;
    public String category;
    public String label;
    public Long timestampMillis;

    public String sessionId;
    /**
     * A primitive int, so it starts at 0 and can't be unset the way the boxed Long, Double and
     * Integer fields can.
     */
    public int index;

    public String platform;
    public String osVersion;
    public String brand;
    public String model;

    public String theme;
    public String language;
    public String locale;

    public String source;
    public String medium;
    public String campaign;
    public String term;
    public String content;

    public String screenName;
    public String referrer;

    public Double latitude;
    public Double longitude;
    public Double accuracy;
    public Double speed;
    public String region;

    public String network;
    public String carrier;
    public String orientation;
    public String build;

    public String experiment;
    public DimensionDescription dimension;

    public Payload payload;
    public Long startTime;
    public Long endTime;

    public Integer quantity;
    public String action;

    public String deviceId;
    public String userId;
}
