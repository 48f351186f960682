/*
 * Builds a URL by appending query parameters to a base URL, sorted by key, with values URL-encoded
 * as UTF-8. addParam and addParams add pairs to one list in call order, and duplicate keys are
 * kept. build sorts that list in place and joins it onto the base. With no parameters, build
 * returns the base URL unchanged.
 */
package com.heytap.common.url

import android.util.Pair
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections

class UrlBuilder(private val baseUrl: String) {

  private val params: MutableList<Pair<String?, String?>> = mutableListOf()

  /**
   * Null or empty keys are dropped silently, while any value is accepted.
   */
  fun addParam(key: String?, value: String): UrlBuilder {
    if (key != null && key.isNotEmpty()) {
      this.params.add(Pair(key, value))
    }
    return this@UrlBuilder
  }

  /**
   * Unlike addParam, this adds keys without an emptiness check.
   */
  fun addParams(map: Map<String, String>?): UrlBuilder {
    if (map != null && map.isNotEmpty()) {
      for (key in map.keys) {
        this.params.add(Pair(key, map[key]))
      }
    }
    return this@UrlBuilder
  }

  @Throws(IllegalArgumentException::class)
  fun build(): String {
    if (this.params.isEmpty()) {
      return this.baseUrl
    }
    // Collections.sort is stable, so repeated keys keep the order in which they were added.
    Collections.sort(this.params, comparator)
    val queryBuilder = StringBuilder()
    try {
      for (param in this.params) {
        if (queryBuilder.isNotEmpty()) {
          queryBuilder.append("&")
        }
        // Null or empty values produce "key=". Only values are encoded, not keys.
        if (param.second != null && param.second?.isNotEmpty() == true) {
          queryBuilder
              .append(param.first)
              .append("=")
              .append(URLEncoder.encode(param.second, "UTF-8"))
        } else {
          queryBuilder
              .append(param.first)
              .append("=")
        }
      }
    } catch (throwable: UnsupportedEncodingException) {
      // UTF-8 is always available, so this wrapping is not reached in practice.
      throw IllegalArgumentException(throwable.message)
    }

    val query = queryBuilder.toString()
    return buildUrl(this.baseUrl, query)
  }

  companion object {
    private val comparator = Comparator<Pair<String?, String?>> { p1, p2 ->
      val s1 = p1.first!!
      val s2 = p2.first!!
      s1.compareTo(s2)
    }

    fun create(url: String): UrlBuilder {
      return UrlBuilder(url)
    }

    /**
     * Examples: "h/p" becomes "h/p?a=1", "h/p?x=1" becomes "h/p?x=1&a=1", and "h/p?x=1&" takes the
     * query directly.
     */
    private fun buildUrl(url: String, query: String): String {
      val urlBuilder = StringBuilder()
      if (url.contains("?")) {
        if (url.endsWith("&")) {
          urlBuilder.append(url)
        } else {
          urlBuilder.append(url).append("&")
        }
      } else {
        urlBuilder.append(url).append("?")
      }
      urlBuilder.append(query)
      return urlBuilder.toString()
    }
  }
}
