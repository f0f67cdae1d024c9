#!/usr/bin/env bash
# Links src/main/res with each AAR's res/ against Debian's framework-res.apk (API 29) with aapt2: each res folder
# is compiled to a zip of .flat files, then one link gives R classes for every package that the code takes R
# from and the binary resources (.ap_) that Robolectric reads. aapt2 numbers the types as the code's numeric
# ids do (anim 01, attr 04, ...) and keeps the ids fixed in values/public*.xml.
# Each AAR's classes.jar is unpacked into target/classes (Robolectric's into target/test-classes), as Maven
# puts no AAR on a class path.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
top=$PWD
out=target
gen=$out/generated-sources/r
flat=$out/flat
res=()
assets=()
[ ! -d src/main/assets ] || assets=(-A src/main/assets)
mkdir -p "$flat"
pkgs=($(grep -v '^#' build/r-packages.txt))
for f in "$out"/aar/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" "$out/classes"
    (cd "$d" && jar xf "$top/$f")
    [ ! -f "$d/classes.jar" ] || (cd "$out/classes" && jar xf "$top/$d/classes.jar")
    rm -f "$out/aar/classes.jar"
  fi
  if [ -d "$d/res" ]; then
    n=$flat/$(basename "$d").zip
    [ -f "$n" ] || aapt2 compile --dir "$d/res" -o "$n"
    res+=(-R "$n")
  fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
# All the AARs' classes in one jar too, for Kotlin.
if [ ! -f "$out/aar/classes.jar" ]; then
  rm -rf "$out/aar/all" && mkdir -p "$out/aar/all"
  for j in "$out"/aar/*/classes.jar; do (cd "$out/aar/all" && jar xf "$top/$j"); done
  jar cf "$out/aar/classes.jar" -C "$out/aar/all" .
fi
# Robolectric's own AARs (androidx.test) go on the test class path.
for f in "$out"/aar/test/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" "$out/test-classes"
    (cd "$d" && jar xf "$top/$f")
    (cd "$out/test-classes" && jar xf "$top/$d/classes.jar")
  fi
done
rm -rf "$gen" && mkdir -p "$gen" "$out/test-classes/com/android/tools"
# The app's resources come last: with -R, the last of conflicting resources wins.
rm -f "$flat/app.zip" && aapt2 compile --dir src/main/res -o "$flat/app.zip"
aapt2 link --auto-add-overlay --no-version-vectors --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -R "$flat/app.zip" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --java "$gen" -o "$out/resources.ap_"
# The R classes are compiled here, ahead of the app's sources, which see them on the class path.
javac -nowarn -J-Xmx2g -d "$out/classes" $(find "$gen" -name R.java)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.bytedance.ultraman
PROPS
