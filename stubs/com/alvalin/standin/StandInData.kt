// Stand-in for the game server's content and its file host: the small data set in stubs/data (catalogue.json
// plus one SVG per card), turned into the protobuf messages the app reads and the files it downloads. Each card
// zip holds <tid>.region.svg and the <tid>.region.data built from it here: every path of <g id="color"> gives
// its `regions` ids the path's bounds, centre (centroid of the M/L polygon) and colour index (its `fill`, which
// the colouring view itself ignores); the colours go out as BGR ints. Images are plain one-colour PNGs.
package com.alvalin.standin

import com.galrinor.api.protocol.color.ColorApi
import com.galrinor.api.protocol.color.ColorCommon
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

class StandInData private constructor(dir: File) {
    val cards = mutableListOf<ColorCommon.ColorCard>()
    val galleries = mutableListOf<ColorApi.Gallery>()
    val daily = mutableListOf<ColorCommon.ColorCard>()
    val banners = mutableListOf<ColorApi.ColorBanner>()
    /** client_config route -> json */
    val configs = mutableMapOf<String, String>()
    /** template id -> card zip */
    private val zips = mutableMapOf<String, ByteArray>()
    /** template id -> first colour (RGB), the colour of its thumbnail */
    private val firstColors = mutableMapOf<String, Int>()

    init {
        val catalogue = JsonParser().parse(File(dir, "catalogue.json").readText()).asJsonObject
        val byId = mutableMapOf<String, ColorCommon.ColorCard>()
        for (c in catalogue.getAsJsonArray("cards").map { it.asJsonObject }) {
            val card = ColorCommon.ColorCard.newBuilder()
                .setColorCardId(c.get("card").asString)
                .setColorTemplateId(c.get("template").asString)
                .setColorTemplateName(c.get("name").asString)
                .setCategory(c.get("category").asString)
                .setFlags(c.get("flags").asInt)
                .addAllTags(c.getAsJsonArray("tags").map { it.asString })
                .build()
            cards.add(card)
            byId[card.colorCardId] = card
            val tid = card.colorTemplateId
            val svg = File(dir, "$tid.svg").readBytes()
            val colors = mutableListOf<Int>()
            val regionFile = regionFile(svg, colors)
            firstColors[tid] = colors[0]
            zips[tid] = zip(mapOf("$tid.region.svg" to svg, "$tid.region.data" to regionFile.toByteArray()))
        }
        for (g in catalogue.getAsJsonArray("galleries").map { it.asJsonObject }) {
            galleries.add(ColorApi.Gallery.newBuilder().setGalleryName(g.get("name").asString)
                .addAllColorCards(g.getAsJsonArray("cards").map { byId.getValue(it.asString) }).build())
        }
        // DailyFragment reads the day from a "daily_yyyyMMdd" tag
        for (d in catalogue.getAsJsonArray("daily").map { it.asJsonObject }) {
            daily.add(byId.getValue(d.get("card").asString).toBuilder().addTags("daily_" + d.get("date").asString).build())
        }
        for (b in catalogue.getAsJsonArray("banners").map { it.asJsonObject }) {
            val banner = ColorApi.ColorBanner.newBuilder()
                .setBannerId(b.get("id").asString)
                .setBannerType(ColorApi.ColorBanner.ColorBannerType.valueOf(b.get("type").asString))
                .setTitle(b.get("title").asString)
                .setMessage(b.get("message").asString)
                .setTitleColor(b.get("titleColor").asString)
                .setLink(b.get("link").asString)
            if (b.has("card")) banner.colorCard = byId.getValue(b.get("card").asString)
            banners.add(banner.build())
        }
        val config: JsonObject = catalogue.getAsJsonObject("config")
        for ((route, json) in config.entrySet()) configs[route] = json.toString()
    }

    fun card(cardId: String): ColorCommon.ColorCard? = cards.firstOrNull { it.colorCardId == cardId }

    fun zip(templateId: String): ByteArray? = zips[templateId]

    fun thumbnail(templateId: String): ByteArray? = firstColors[templateId]?.let { png(256, 256, it) }

    fun bannerImage(bannerId: String): ByteArray? =
        if (banners.any { it.bannerId == bannerId }) png(640, 280, 0x9FC5E8) else null

    fun gameImage(): ByteArray = png(256, 256, 0xDDDDDD)

    companion object {
        /** The data folder stubs/data, found by walking up from the working directory (project root or app/). */
        @JvmStatic
        fun load(): StandInData {
            var dir: File? = File(System.getProperty("user.dir")).absoluteFile
            while (dir != null && !File(dir, "stubs/data/catalogue.json").isFile) dir = dir.parentFile
            return StandInData(File(dir ?: throw IllegalStateException("no stubs/data above " + System.getProperty("user.dir")), "stubs/data"))
        }

        /** The region file of one SVG; [colors] receives the colours (RGB) in colour-index order. */
        private fun regionFile(svg: ByteArray, colors: MutableList<Int>): ColorCommon.ByNumberRegionFile {
            val root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ByteArrayInputStream(svg)).documentElement
            val file = ColorCommon.ByNumberRegionFile.newBuilder()
            val gs = root.getElementsByTagName("g")
            for (i in 0 until gs.length) {
                val g = gs.item(i) as Element
                if (g.getAttribute("id") != "color") continue
                val paths = g.getElementsByTagName("path")
                for (j in 0 until paths.length) {
                    val path = paths.item(j) as Element
                    val regions = path.getAttribute("regions")
                    if (regions.isEmpty()) continue
                    val rgb = Integer.parseInt(path.getAttribute("fill").removePrefix("#"), 16)
                    if (rgb !in colors) colors.add(rgb)
                    val xy = points(path.getAttribute("d"))
                    val xs = xy.filterIndexed { k, _ -> k % 2 == 0 }
                    val ys = xy.filterIndexed { k, _ -> k % 2 == 1 }
                    val left = xs.min()
                    val top = ys.min()
                    val width = xs.max() - left
                    val height = ys.max() - top
                    val (cx, cy) = centroid(xs, ys)
                    for (id in regions.split(",")) {
                        file.addRegionInfos(ColorCommon.RegionInfo.newBuilder()
                            .setRegionId(id.trim().toInt())
                            .setCenterX(cx.toInt()).setCenterY(cy.toInt())
                            .setCenterR((minOf(width, height) / 6).toInt())
                            .setLeft(left.toInt()).setTop(top.toInt())
                            .setWidth(width.toInt()).setHeight(height.toInt())
                            .setColorIndex(colors.indexOf(rgb))
                            .setColorVariance(0))
                    }
                }
            }
            // ColorViewSurface turns each back with BGRToRGB
            for (rgb in colors) file.addColors(((rgb and 0xFF) shl 16) or (rgb and 0xFF00) or ((rgb shr 16) and 0xFF))
            return file.build()
        }

        /** The coordinates of a path made of absolute M, L and Z commands, as x0, y0, x1, y1, ... */
        private fun points(d: String): List<Float> {
            val numbers = mutableListOf<Float>()
            for (token in Regex("[A-Za-z]|-?[0-9.]+").findAll(d).map { it.value }) {
                when {
                    token == "M" || token == "L" || token == "Z" -> {}
                    token[0].isLetter() -> throw IllegalArgumentException("only M, L, Z paths: $d")
                    else -> numbers.add(token.toFloat())
                }
            }
            return numbers
        }

        private fun centroid(xs: List<Float>, ys: List<Float>): Pair<Float, Float> {
            var a = 0f
            var cx = 0f
            var cy = 0f
            for (i in xs.indices) {
                val k = (i + 1) % xs.size
                val cross = xs[i] * ys[k] - xs[k] * ys[i]
                a += cross
                cx += (xs[i] + xs[k]) * cross
                cy += (ys[i] + ys[k]) * cross
            }
            if (a == 0f) return Pair((xs.min() + xs.max()) / 2, (ys.min() + ys.max()) / 2)
            return Pair(cx / (3 * a), cy / (3 * a))
        }

        private fun zip(entries: Map<String, ByteArray>): ByteArray {
            val out = ByteArrayOutputStream()
            ZipOutputStream(out).use { zip ->
                for ((name, bytes) in entries) {
                    zip.putNextEntry(ZipEntry(name))
                    zip.write(bytes)
                    zip.closeEntry()
                }
            }
            return out.toByteArray()
        }

        /** A one-colour RGB PNG. */
        private fun png(width: Int, height: Int, rgb: Int): ByteArray {
            val row = ByteArray(1 + width * 3)
            for (x in 0 until width) {
                row[1 + x * 3] = (rgb shr 16).toByte()
                row[2 + x * 3] = (rgb shr 8).toByte()
                row[3 + x * 3] = rgb.toByte()
            }
            val pixels = ByteArrayOutputStream()
            DeflaterOutputStream(pixels).use { z -> repeat(height) { z.write(row) } }
            val header = ByteArrayOutputStream()
            DataOutputStream(header).apply { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) }
            val out = ByteArrayOutputStream()
            out.write(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 13, 10, 26, 10))
            chunk(out, "IHDR", header.toByteArray())
            chunk(out, "IDAT", pixels.toByteArray())
            chunk(out, "IEND", ByteArray(0))
            return out.toByteArray()
        }

        private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
            val crc = CRC32()
            crc.update(type.toByteArray())
            crc.update(data)
            DataOutputStream(out).apply {
                writeInt(data.size)
                write(type.toByteArray())
                write(data)
                writeInt(crc.value.toInt())
            }
        }
    }
}
