/*
 * Type token that lets fastjson rebuild Map<String, Boolean> with its generic arguments intact,
 * which erasure would otherwise drop.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

final class BooleanMapTypeReference extends TypeReference<Map<String, Boolean>> {
}
