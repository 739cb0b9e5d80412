package com.ralbedor.healthservicedoctor.vo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 词典表：类别名 → 该类别的条目（Code、Name），原样缓存在本地
 */
public class ReturnDictionary extends LinkedHashMap<String, List<Map<String, String>>> {
}
