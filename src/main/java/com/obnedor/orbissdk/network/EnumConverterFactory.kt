package com.obnedor.orbissdk.network

import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

class EnumConverterFactory : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<Enum<*>, String>? {
        // if the retrofit returns an enum, translate to string else fallout to the other parsers
        return if (type is Class<*> && type.isEnum) {
            Converter<Enum<*>, String> { value: Enum<*> ->
                enumToSerializedName(value)
            }
        } else null
    }

    private fun enumToSerializedName(enum: Enum<*>): String {
        // Prefer the @SerializedName value of the enum constant, else fall back to toString()
        try {
            // Enum constants are public static fields named after the constant, so getField finds
            // the one carrying the annotation.
            val field = enum.javaClass.getField(enum.name)
            val annotation = field.getAnnotation(SerializedName::class.java)
            if (annotation != null) return annotation.value
        } catch (e: Exception) {
            // Do nothing
        }
        return enum.toString()
    }
}
