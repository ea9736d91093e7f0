#!/usr/bin/env bash
# 1. unpack every AAR that Maven copied to target/aar-files (maven-dependency-plugin:copy-dependencies)
#    into target/aar/<name>/ and put its classes.jar + libs/*.jar contents into target/classes
#    (Maven never puts an AAR on a class path; target/classes is on every compile/test class path);
# 2. compile Android resources with Debian's aapt (aapt1) against Debian's framework-res (API 29):
#   app res + res/ of every unpacked AAR  ->  R.java (app + every library package)  +  resources.ap_
# and write com/android/tools/test_config.properties so Robolectric (binary resources mode) finds them.
# usage: tools/android-prepare.sh <basedir> <build-dir>   (called by maven-antrun-plugin in generate-sources)
set -euo pipefail
base=$1; tgt=$2
aar=$tgt/aar; out=$tgt/android; gen=$tgt/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$out" "$gen" "$aar"; mkdir -p "$out/res" "$gen" "$aar" "$tgt/classes"
if command -v unzip >/dev/null; then unz() { unzip -qq -o "$1" -d "$2"; }
else unz() { (mkdir -p "$2" && cd "$2" && jar xf "$1"); }; fi   # slower fallback (JDK's jar)
for f in "$tgt"/aar-files/*.aar; do
  d=$aar/$(basename "$f" .aar); mkdir -p "$d"; unz "$f" "$d"
  [ -f "$d/classes.jar" ] && unz "$d/classes.jar" "$tgt/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$tgt/classes"; done
done
rm -f "$tgt/classes/META-INF/MANIFEST.MF"   # keep META-INF/*.kotlin_module: kotlinc needs them to see top-level functions
res=(-S "$base/src/main/res")
for d in "$aar"/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ]; then cp -r "$d/res" "$out/res/$n"; res+=(-S "$out/res/$n"); fi
done
# --- aapt1 / API-29 compatibility fixes on the copied library resources ---
# 1. drop resource dirs for API >= 30 (they use attrs/colors framework-res 29 lacks)
find "$out/res" -mindepth 2 -maxdepth 2 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -prune -exec rm -rf {} +
# 2. androidx.core >= 1.7 declares <attr name="android:lStar"/> (API 31): declare it as a plain
#    app attr "android_lStar" so the styleable field is still named ColorStateListItem_android_lStar
{ grep -rl 'android:lStar' "$out/res" || true; } | xargs -r sed -i \
  -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
  -e 's# android:lStar="[^"]*"##g'
# 3. aapt2-only syntax -> aapt1: <id name=".."/> ; format= on android: attrs in styleables ; <macro>
vals=$(find "$out/res" -path '*/values*/*.xml')
[ -z "$vals" ] || sed -i \
  -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="\([^"]*\)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"\s*/>#<attr name="\1"/>#g' \
  -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"\s*/>#<attr name="\1"/>#g' \
  -e 's#<dimen name="\([^"]*\)">\([0-9.]*%p\?\)</dimen>#<item type="dimen" name="\1" format="fraction">\2</item>#g' $vals
macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$out/res" || true)
if [ -n "$macros" ]; then   # inline @macro/NAME references, then delete the <macro> definitions
  echo "$macros" | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s~@macro/\1([^A-Za-z0-9_.]|$)~\2\\1~g#' > "$out/macros.sed"
  grep -rlE '@macro/|<macro ' "$out/res" | xargs -r sed -i -E -f "$out/macros.sed" -e 's#<macro name="[^"]+">[^<]*</macro>##g'
fi
# 4. aapt1 rejects forward @id/ references in layouts: make them @+id/
find "$out/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
mainpkg=$(tr '\n' ' ' < "$base/src/main/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$FW" "${res[@]}" "${assets[@]}" \
  -J "$gen" --output-text-symbols "$out" -F "$out/resources.ap_"
# 5. one small R class per library package (like AGP): the library's own symbols (its R.txt)
#    with the final ids from the app's R.txt.  (aapt --extra-packages would put ALL symbols in every R.)
n=0
for d in "$aar"/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && [ "$pkg" != "$mainpkg" ] || continue
  [ -f "$base/src/main/java/${pkg//.//}/R.java" ] && continue   # the project holds this R itself (androidx.cardview)
  dir=$gen/${pkg//.//}; [ -f "$dir/R.java" ] && continue; mkdir -p "$dir"
  awk -v pkg="$pkg" '
    NR==FNR { k=$2" "$3; t[k]=$1; v[k]=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v[k]); next }
    { k=$2" "$3; if (k in v) { body[$2]=body[$2] "    public static " (t[k]=="int[]" ? "int[] " : "int ") $3 " = " (t[k]=="int[]" ? "{" substr(v[k],2,length(v[k])-2) "}" : v[k]) ";\n" } }
    END { print "package " pkg ";\n\npublic final class R {"; for (ty in body) print "  public static final class " ty " {\n" body[ty] "  }"; print "}" }
  ' "$out/R.txt" "$d/R.txt" > "$dir/R.java"
  n=$((n+1))
done
mkdir -p "$tgt/classes/com/android/tools"
cat > "$tgt/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$mainpkg
PROPS
echo "aapt: R for $mainpkg + $n library packages"
