#!/usr/bin/env bash
# Resource step of the Maven build (run by exec-maven-plugin at generate-sources, from the project root).
# Unpacks the AARs that copy-dependencies put in target/aar, puts their classes into target/classes,
# links src/main/res with their resources by Debian's aapt into target/resources.apk, writes the
# libraries' R classes to target/generated-sources/r and points Robolectric at the apk and manifest.
set -euo pipefail
shopt -s nullglob
root=$(pwd)
t="$root/target"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-x" "$t/generated-sources/r" "$t/lstar"
mkdir -p "$t/aar-x" "$t/generated-sources/r" "$t/classes" "$t/lstar/res/values" "$t/test-classes/com/android/tools"

res_args=() packages=()
for aar in "$t"/aar/*.aar; do
  d="$t/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do unzip -q -o "$jar" -d "$t/classes"; done
  # aapt 1 rejects <id name="x"/> in values; it takes the same resource as an item.
  for f in "$d"/res/values*/*.xml; do sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' "$f"; done
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done

# androidx core declares android:lStar (API 31), which the API-29 framework lacks: a tiny include
# apk of package "android" declares it under its SDK id.
cat > "$t/lstar/AndroidManifest.xml" <<'EOF'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
EOF
cat > "$t/lstar/res/values/attrs.xml" <<'EOF'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
aapt package -f -x -M "$t/lstar/AndroidManifest.xml" -S "$t/lstar/res" -I "$framework" -F "$t/lstar/lstar.apk"

# The lStar apk's entry counts differ from the framework's: aapt warns about each, harmlessly.
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -I "$framework" -I "$t/lstar/lstar.apk" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.apk" 2>&1 | { grep -v '^ResourceType W' || true; }
# The hand-written src/main/java/com/brisavan/rapidqr/R.java is the app's R.
rm -f "$t/generated-sources/r/com/brisavan/rapidqr/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.brisavan.rapidqr
EOF
