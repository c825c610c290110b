package app.shape

import app.json.ColorReaderInput

/** Reads one value (a colour, a shape, ...) from a JSON reader, scaled by [scale]. */
interface AlarmSerializer {
    @Throws(java.io.IOException::class)
    fun parse(reader: ColorReaderInput, scale: Float): Any
}
