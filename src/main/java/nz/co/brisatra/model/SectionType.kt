/*
 * Names three kinds of section: sport category, schedule sport and schedule date.
 */
package nz.co.brisatra.model

public enum class SectionType {
    SPORT_CATEGORY,
    SCHEDULE_SPORT,
    SCHEDULE_DATE
}
