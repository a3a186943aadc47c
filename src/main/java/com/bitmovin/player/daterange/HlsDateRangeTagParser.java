/*
 * Parses one EXT-X-DATERANGE tag line into a DateRangeMetadata, checking attributes in a fixed
 * order and returning a failure with a reason at the first rule broken. The prefix is stripped,
 * and the injected AttributesParser turns the remaining attribute list into a name-to-value map.
 * Dates are parsed as xs:dateTime values and stored as doubles. The stored duration is END-DATE
 * minus START-DATE when an end date exists, and DURATION otherwise. Attributes whose names begin
 * with X- are copied through as client attributes.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata;
import com.bitmovin.player.config.AttributesParser;
import com.bitmovin.player.config.TimeConversions;
import com.google.android.exoplayer2.util.Util;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;
import kotlin.ResultKt;

public final class HlsDateRangeTagParser implements DateRangeTagParser {
    private final AttributesParser hlsManifestParser;

    @Inject
    public HlsDateRangeTagParser(AttributesParser hlsManifestParser) {
        Intrinsics.checkNotNullParameter(hlsManifestParser, "hlsManifestParser");
        this.hlsManifestParser = hlsManifestParser;
    }

    @Override
    public DateRangeResult parse(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // removePrefix leaves the string unchanged when the prefix is absent, for example a line
        // without the colon, and the whole text then goes to the attribute parser.
        Map<String, String> tagData = this.hlsManifestParser.parse(kotlin.text.StringsKt.removePrefix(data, (CharSequence) "#EXT-X-DATERANGE:"));
        String id = tagData.get("ID");
        // ID is checked first, so a tag missing both ID and START-DATE reports only the missing
        // ID.
        if (id == null) {
            return new DateRangeResult.ResultFailure("Missing required attribute \"ID\".");
        } else {
            String startDate = tagData.get("START-DATE");
            Double parsedStartDate = null;
            if (startDate != null) {
                // Parse failures are kept as a failed result instead of being thrown.
                Object startDateResult;
                try {
                    // Util.parseXsDateTime returns epoch milliseconds and throws on a malformed
                    // value; the catch stores the error as a kotlin Result failure instead of
                    // letting it propagate.
                    startDateResult = TimeConversions.millisToDoubleSeconds(Util.parseXsDateTime(startDate));
                } catch (Throwable error) {
                    startDateResult = ResultKt.createFailure(error);
                }

                // Any parse error becomes an Invalid START-DATE failure that quotes the raw value;
                // the exception itself is dropped.
                if ((startDateResult instanceof Result.Failure ? ((Result.Failure) startDateResult).exception : null) != null) {
                    return new DateRangeResult.ResultFailure("Invalid \"START-DATE\": " + startDate + ".");
                }

                parsedStartDate = ((Number) startDateResult).doubleValue();
            }

            // Reached only when START-DATE is absent, because an invalid value has already
            // returned above.
            if (parsedStartDate == null) {
                return new DateRangeResult.ResultFailure("Missing required attribute \"START-DATE\".");
            } else {

                double resolvedStartDate = parsedStartDate;
                String endDate = tagData.get("END-DATE");

                Double parsedEndDate = null;
                if (endDate != null) {
                    Object endDateResult;
                    try {
                        // Same conversion as START-DATE; a malformed END-DATE fails the tag rather
                        // than being ignored.
                        endDateResult = TimeConversions.millisToDoubleSeconds(Util.parseXsDateTime(endDate));
                    } catch (Throwable error) {
                        endDateResult = ResultKt.createFailure(error);
                    }

                    if ((endDateResult instanceof Result.Failure ? ((Result.Failure) endDateResult).exception : null) != null) {
                        return new DateRangeResult.ResultFailure("Invalid \"END-DATE\": " + endDate + ".");
                    }

                    parsedEndDate = ((Number) endDateResult).doubleValue();
                }

                // An END-DATE equal to START-DATE passes and gives a zero duration; only an
                // earlier end fails.
                if (parsedEndDate != null && parsedEndDate < resolvedStartDate) {
                    return new DateRangeResult.ResultFailure("\"END-DATE\" must be greater or equal to \"START-DATE\".");
                } else {
                    // Only the presence of the key is checked, so END-ON-NEXT counts as set
                    // whatever its value is.
                    boolean endOnNext = tagData.containsKey("END-ON-NEXT");
                    String classAttribute = tagData.get("CLASS");
                    // CLASS may be null when END-ON-NEXT is absent, and it is passed through to
                    // the metadata as is.
                    if (endOnNext && classAttribute == null) {
                        return new DateRangeResult.ResultFailure("\"END-ON-NEXT\" attribute without \"CLASS\" attribute.");
                    } else {
                        String durationValue = tagData.get("DURATION");
                        Double duration = null;
                        if (durationValue != null) {
                            // A non-numeric DURATION such as abc becomes null and is treated as
                            // absent rather than as an error.
                            duration = kotlin.text.StringsKt.toDoubleOrNull(durationValue);
                        }
                        // This check runs before the sign test, so END-ON-NEXT with DURATION=-1
                        // reports the END-ON-NEXT conflict.
                        if (endOnNext && (duration != null || parsedEndDate != null)) {
                            return new DateRangeResult.ResultFailure("A tag with an \"END-ON-NEXT\" attribute MUST NOT contain \"DURATION\" or\n \"END-DATE\" attributes.");
                        } else if (duration != null && duration < 0.0) {
                            return new DateRangeResult.ResultFailure("\"DURATION\" must not be negative.");
                        } else {
                            String plannedDurationValue = tagData.get("PLANNED-DURATION");
                            // PLANNED-DURATION is parsed just as leniently: a non-numeric value is
                            // dropped.
                            Double plannedDuration = plannedDurationValue == null ? null : kotlin.text.StringsKt.toDoubleOrNull(plannedDurationValue);
                            if (plannedDuration != null && plannedDuration < 0.0) {
                                return new DateRangeResult.ResultFailure("\"PLANNED-DURATION\" must not be negative.");
                            } else {
                                // LinkedHashMap keeps the attribute map's iteration order. The
                                // prefix match is case-sensitive, so an attribute named x-foo is
                                // not copied.
                                Map<String, String> clientAttributes = new LinkedHashMap<>();
                                for (Map.Entry<String, String> entry : tagData.entrySet()) {
                                    if (kotlin.text.StringsKt.startsWith(entry.getKey(), "X-", false)) {
                                        clientAttributes.put(entry.getKey(), entry.getValue());
                                    }
                                }

                                // Example: a START-DATE 10.0 seconds in, an END-DATE at 25.0 and
                                // DURATION 5 store a duration of 15.0; without the END-DATE, 5.0
                                // would be stored.
                                return new DateRangeResult.ResultSuccess(new DateRangeMetadata(id, classAttribute, resolvedStartDate, DateRangeDurations.resolveDuration(duration, resolvedStartDate, parsedEndDate), plannedDuration, endOnNext, clientAttributes));
                            }
                        }
                    }
                }
            }
        }
    }
}
