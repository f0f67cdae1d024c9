/*
 * Turns incoming bridge parameters from a JSONObject into a Kotlin map, and builds outgoing JSON
 * from a map. Parsing first looks for a converter registered in StringValue for the method class,
 * and otherwise uses the param model class from ParamModelResolver. For a model class, indexParams
 * gathers the @ParamField getters, writes defaults for absent keys into the input JSON in place,
 * and validates it before each entry is converted. Nested model objects become dynamic proxies
 * whose getters read the backing JSONObject on every call, and whose toJSON fills defaults through
 * fillModel.
 */
package com.bytedance.sdk.xbridge.cn.registry.core_api.converter

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.ParamModelResolver
import com.bytedance.sdk.xbridge.cn.registry.core.StringValue
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.IntEnum
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamField
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.StringEnum
import com.bytedance.sdk.xbridge.cn.registry.core.exception.InvalidParamException
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.transformer.ParamTransformer
import com.bytedance.sdk.xbridge.cn.registry.core_api.ArrayMapper
import com.bytedance.sdk.xbridge.cn.registry.core_api.JsonUtils
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.json.JSONArray
import org.json.JSONObject

class JsonParamConverter : ParamTransformer {
  override fun toModel(map: MutableMap<String, Any>, paramClass: Class<out BridgeMethod>): Any? =
    toJson(map, paramClass)

  /**
   * The input must be a JSONObject; any other value, null included, fails the cast.
   */
  override fun toMap(input: Any?, paramClass: Class<out BridgeMethod>): Map<String, Any?>? =
    parseParams(input as JSONObject, paramClass)

  fun parseParams(params: JSONObject, paramsClass: Class<out BridgeMethod>): Map<String, Any?>? {
    // A registered converter for the method class takes precedence over the annotated model; with
    // neither, the result is null.
    val converter = StringValue.instance.getConverters()[paramsClass]
    return if (converter != null) {
      ParamConverter.instance.convert(params, converter)
    } else
      ParamModelResolver.instance.getParamModelClass(paramsClass)?.let {
        buildParamMap(params, it)
      }
  }

  private fun parseKey(key: Any?): Int {
    // Fractions are truncated by toInt, so 2.7 becomes 2 and passes an IntEnum check whose options
    // contain 2.
    return when (key) {
      is Number -> key.toInt()
      null -> throw InvalidParamException("the key is null")
      else -> throw InvalidParamException("the key is not a number")
    }
  }

  private fun buildParamMap(
    obj: JSONObject,
    paramsClass: Class<out XBaseParamModel>
  ): Map<String, Any?>? {
    // Defaults are inserted into obj and validation runs here, so an InvalidParamException is
    // thrown before any entry is mapped.
    val methodMap = indexParams(paramsClass, obj)
    return methodMap?.let { mret ->
      return obj.mapEntries { (k, v) ->
        val paramField = mret[k]?.second
        return@mapEntries paramField.convertValue(v)
      }
    }
  }

  private fun createModelProxy(modelClass: Class<out XBaseModel>?, obj: JSONObject): Any? {
    if (modelClass == null) return null
    // A nested object gets the same default filling and validation as the top-level params when
    // its proxy is created.
    val methodMap = indexParams(modelClass, obj)
    return if (methodMap != null) {
      return Proxy.newProxyInstance(
        modelClass.classLoader,
        arrayOf(modelClass)
      ) { proxy, method, args ->
        if (method.name == "toJSON") {
          // Each toJSON call builds a fresh JSONObject from the current backing JSON.
          fillModel(modelClass, obj)
        } else if (method.declaringClass == Any::class.java) {
          // equals is proxy identity; hashCode, toString and other Object methods are delegated to
          // the backing JSONObject.
          if (method.name == "equals") proxy === args?.get(0) else method.invoke(obj, *(args ?: emptyArray<Any?>()))
        } else {
          val ret = method.getAnnotation(ParamField::class.java)
          // The value is read and converted on every getter call, so nested model proxies are
          // rebuilt each time.
          val value = obj.opt(ret.name)
          ret.convertValue(value)
        }
      }
    } else
      null
  }

  private fun ParamField?.isObjectOfModel(jsonValue: Any?) =
    jsonValue is JSONObject && this != null && this.nestedClassType != XBaseModel.Placeholder::class

  private fun ParamField?.isArrayOfModel(jsonValue: Any?) =
    jsonValue is JSONArray && this != null && this.nestedClassType != XBaseModel.Placeholder::class

  /**
   * 简便方法，把 Json 类型根据 ParamField 类型转换成 deJson 类型
   */
  private fun ParamField?.convertValue(jsonValue: Any?): Any? = when {
    // The model checks must come before the plain JSONArray and JSONObject branches, or nested
    // models would become raw maps and lists.
    isObjectOfModel(jsonValue) -> createModelProxy(this?.nestedClassType?.java, jsonValue as JSONObject)
    isArrayOfModel(jsonValue) -> ArrayMapper.map(jsonValue as JSONArray) {
      // Every array element must be a JSONObject for this cast to succeed.
      createModelProxy(this?.nestedClassType?.java, it as JSONObject)
    }
    jsonValue is JSONArray -> JsonUtils.instance.toList(jsonValue)
    jsonValue is JSONObject -> JsonUtils.instance.toMap(jsonValue)
    // JSON null is reported to callers as Kotlin null.
    jsonValue == JSONObject.NULL -> null
    else -> jsonValue
  }

  private fun ParamField.defaultValueOf(returnAndArgsType: Method): Any? {
    return when {
      // A Number getter picks its default by DefaultType; for example DOUBLE yields doubleValue,
      // and any unlisted type falls back to intValue.
      returnAndArgsType.returnType == Number::class.java -> {
        when (defaultValue.type) {
          DefaultType.DOUBLE -> defaultValue.doubleValue
          DefaultType.LONG -> defaultValue.longValue
          DefaultType.INT -> defaultValue.intValue
          else -> defaultValue.intValue
        }
      }
      // Both boxed and primitive boolean getters take boolValue; every other return type, List and
      // Map included, takes stringValue.
      returnAndArgsType.returnType == Boolean::class.javaObjectType ||
          returnAndArgsType.returnType == Boolean::class.javaPrimitiveType ->
        defaultValue.boolValue
      else ->
        defaultValue.stringValue // Default is string
    }
  }

  /**
   * 为缺失项填充默认值，并生成模型的 json 输出
   */
  private fun fillModel(modelClass: Class<out XBaseModel>?, originalJson: JSONObject): JSONObject {
    // Only fields with includeInJson set appear in the output.
    val declaredMethods = modelClass?.declaredMethods
      ?.filter { it.getAnnotation(ParamField::class.java)?.includeInJson == true }
    val outputJSON = JSONObject()
    declaredMethods?.forEach {
      val ret = it.getAnnotation(ParamField::class.java)
      val key = ret.name
      val value = originalJson.opt(key)
      // value is read before the default is written, so the else branch below rereads the key to
      // pick up the default.
      if (value == null && ret.defaultValue.type != DefaultType.NONE) {
        originalJson.put(key, ret.defaultValueOf(it))
      }
      // If the key is absent and has no default, opt returns null and JSONObject.put with null
      // leaves the key out of the output.
      outputJSON.put(
        ret.name, when {
          ret.nestedClassType != XBaseModel.Placeholder::class && value is JSONObject ->
            fillModel(ret.nestedClassType.java, value)
          ret.nestedClassType != XBaseModel.Placeholder::class && value is JSONArray ->
            ArrayMapper.map(value) {
              fillModel(ret.nestedClassType.java, it as JSONObject)
            }
          else -> originalJson.opt(ret.name)
        }
      )
    }
    return outputJSON
  }

  /**
   * Builds the outgoing JSONObject from the map through JsonUtils.
   */
  fun toJson(params: Map<String, Any>, paramsClass: Class<out BridgeMethod>): JSONObject =
    JsonUtils.instance.toJSONObject(params)

  private fun indexParams(
    paramsClass: Class<out XBaseModel>?,
    originJson: JSONObject
  ): HashMap<String, Pair<Method, ParamField>>? {
    return paramsClass?.declaredMethods?.let { methods ->
      val methodMap = HashMap<String, Pair<Method, ParamField>>()
      methods.forEach {
        val ret = it.getAnnotation(ParamField::class.java)
        if (ret != null) {
          // If two getters share a ParamField name, the later one in declaredMethods order
          // replaces the earlier one.
          methodMap[ret.name] = it to ret
        }
      }

      // has is true for an explicit JSON null, so a key sent as null keeps its null and gets no
      // default.
      methodMap.filter {
        // insert default params
        !originJson.has(it.key) && it.value.second.defaultValue.type != DefaultType.NONE
      }.forEach { (key, value) ->
        val paramField = value.second
        val defaultValue = paramField.defaultValueOf(value.first)
        originJson.put(key, defaultValue)
      }

      // 参数校验
      validateParams(methodMap, originJson)
      // The returned map is keyed by the JSON field name, which lets callers find each value's
      // ParamField.
      return methodMap
    }
  }

  /**
   * 把 JSONObject 的每个键值对映射为新值
   */
  private fun <R> JSONObject.mapEntries(block: (Pair<String, Any>) -> R): Map<String, R> {
    // A HashMap is used, so the input key order is not kept.
    val ret = HashMap<String, R>()
    this.keys().forEach {
      ret[it] = block(it to this.opt(it))
    }
    return ret
  }

  /**
   * 校验参数
   */
  private fun validateParams(
    methodMap: HashMap<String, Pair<Method, ParamField>>,
    originJson: JSONObject
  ) =
    methodMap.forEach { (key, value) ->
      val (method, ret) = value
      // This runs after defaults are inserted, so a required field that has a default never counts
      // as missing.
      val originValue = originJson.opt(key)
      if (ret.required) {
        // A required field fails when it is missing or explicitly null.
        if (originValue == null || originValue == JSONObject.NULL)
          throw InvalidParamException("$key param is missing from input")
      }

      // Type checks let null and JSON null pass; List getters need a JSONArray, Map getters need a
      // JSONObject, and other return types are not checked.
      with(method.returnType) {
        when (this) {
          String::class.java -> {
            if (originValue != JSONObject.NULL && originValue != null && originValue is String == false) {
              throw InvalidParamException("$key param has wrong declared type. except string,but ${originValue.javaClass}")
            }
          }
          Number::class.java -> {
            if (originValue != JSONObject.NULL && originValue != null && originValue is Number == false) {
              throw InvalidParamException("$key param has wrong declared type. except number,but ${originValue.javaClass}")
            }
          }
          Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> {
            if (originValue != JSONObject.NULL && originValue != null && originValue is Boolean == false) {
              throw InvalidParamException("$key param has wrong declared type. except boolean,but ${originValue.javaClass}")
            }
          }
          List::class.java -> {
            if (originValue != JSONObject.NULL && originValue != null && originValue is JSONArray == false) {
              throw InvalidParamException("$key param has wrong declared type. except List ,but ${originValue.javaClass}")
            }
          }

          Map::class.java -> {
            if (originValue != JSONObject.NULL && originValue != null && originValue is JSONObject == false) {
              throw InvalidParamException("$key param has wrong declared type. except Map ,but ${originValue.javaClass}")
            }
          }
          else -> {
            // unused type
          }
        }
      }

      // JSON value is not null && isEnum is true
      if (originValue != null && originValue != JSONObject.NULL && ret.isEnum) {
        // Enum checks run only on non-null values of fields marked isEnum; String values must
        // exactly match an option.
        when (method.returnType) {
          String::class.java -> {
            method.getAnnotation(StringEnum::class.java).options.apply {
              if (!this.contains(originValue)) {
                throw InvalidParamException(
                  "$key has wrong type.should be one of ${this.contentToString()} but got $originValue"
                )
              }
            }
          }
          Number::class.java -> {
            method.getAnnotation(IntEnum::class.java).options.apply {
              // The value must be a Number, otherwise parseKey throws before the options are
              // consulted.
              val int = parseKey(originValue)
              if (!this.contains(int)) {
                throw InvalidParamException(
                  "$key has wrong value.should be one of ${this.contentToString()} but got $originValue"
                )
              }
            }
          }
          // For Map getters, each value of the JSON object is checked, with StringEnum preferred
          // over IntEnum; with neither annotation, nothing is checked.
          Map::class.java -> {
            // Check each value in the Map if it meets the enumeration
            val enum = method.getAnnotation(StringEnum::class.java)
            if (enum != null) {
              enum.options.apply {
                (originValue as JSONObject).mapEntries { (_, v) ->
                  if (!this.contains(v)) {
                    throw InvalidParamException(
                      "$key has wrong value.should be one of ${this.contentToString()} but got $originValue"
                    )
                  }
                }
              }
            } else {
              method.getAnnotation(IntEnum::class.java)?.options?.apply {
                (originValue as JSONObject).mapEntries { (_, v) ->
                  val int = parseKey(v)
                  if (!this.contains(int)) {
                    throw InvalidParamException(
                      "$key has wrong value.should be one of ${this.contentToString()} but got $originValue"
                    )
                  }
                }
              }
            }
          }
        }
      }
    }
}
